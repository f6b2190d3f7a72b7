/*
 * Loads a sticker's icon straight from the app's assets using BitmapFactory options set by the
 * caller, and falls back to the inherited loading otherwise. setIconConfig must be called before
 * getIconBitmap for the options to apply.
 */
package com.miribex.libsticker.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.aurona.lib.resource.WBImageRes;

/**
 * A sticker from the assets whose icon is decoded with the given options (e.g. a sample size).
 */
public class StickerRes extends WBImageRes {

    private BitmapFactory.Options iconConfig;

    public void setIconConfig(BitmapFactory.Options iconConfig) {
        this.iconConfig = iconConfig;
    }

    @Override
    public Bitmap getIconBitmap() {
        // If the options, the asset location or the file name is missing, loading is left to
        // WBImageRes.
        if (iconConfig == null || getIconType() != LocationType.ASSERT || getIconFileName() == null) {
            return super.getIconBitmap();
        }
        try {
            InputStream is = getResources().getAssets().open(getIconFileName());
            // With inSampleSize 4 in the options, a 400x400 icon decodes as 100x100. decodeStream
            // returns null if the data cannot be decoded.
            Bitmap bmp = BitmapFactory.decodeStream(is, null, iconConfig);
            is.close();
            return bmp;
        } catch (IOException e) {
            // A missing or unreadable asset yields null.
            return null;
        }
    }
}

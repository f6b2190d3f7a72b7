/*
 * Loads sticker bitmaps and adds a cache-file path on top of the inherited resource loading. For
 * images and icons whose location type is CACHE, the stored file name is opened as a file system
 * path and decoded at full size as ARGB_8888. Other location types fall through to the superclass.
 * The listener form reports its result on the calling thread before it returns.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;

public class StickerRes extends WBImageRes {
    /**
     * A null image type gives null without asking the superclass.
     */
    public Bitmap getLocalImageBitmap() {
        Bitmap bmp = null;
        if (imageType == null) {
            bmp = null;
        } else if (imageType == WBRes.LocationType.CACHE) {
            bmp = getCacheBitmap(context, getImageFileName(), 1);
        } else {
            bmp = super.getLocalImageBitmap();
        }
        return bmp;
    }

    /**
     * With a null image type the failure callback fires, and no branch below matches null, so
     * nothing else is reported.
     */
    public void getImageBitmap(Context context, OnResImageLoadListener l) {
        if (imageType == null) {
            if (l != null) {
                l.onImageLoadFaile();
            }
        }

        // RES and ASSERT go through the same BitmapUtil call with the raw imageFileName field, and
        // they decode only when a listener exists.
        if (imageType == WBRes.LocationType.RES) {
            if (l != null) {

                Bitmap bmp = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
                l.onImageLoadFinish(bmp);
            }
        } else if (imageType == WBRes.LocationType.ASSERT) {
            if (l != null) {
                Bitmap bmp = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
                l.onImageLoadFinish(bmp);
            }
        } else if (imageType == WBRes.LocationType.CACHE) {
            // CACHE decodes the file even when the listener is null.
            Bitmap bmp = getCacheBitmap(context, getImageFileName(), 1);
            if (l != null) {
                l.onImageLoadFinish(bmp);
            }
        }
    }

    public Bitmap getIconBitmap() {
        Bitmap bmp = null;
        // The icon path tests the file name for null rather than the type, so an icon with a name
        // but a non-CACHE type goes to the superclass.
        if (getIconFileName() == null) {
            bmp = null;
        } else if (getIconType() == WBRes.LocationType.CACHE) {
            bmp = getCacheBitmap(context, getIconFileName(), 1);
        } else {
            bmp = super.getIconBitmap();
        }
        return bmp;
    }

    /**
     * A missing or unreadable file raises an IOException (FileNotFoundException included), which
     * is caught, so the result is null. A file that does not decode also gives null.
     */
    private Bitmap getCacheBitmap(Context context, String imageFileName, int sampleSize) {
        Bitmap image = null;
        InputStream is;
        try {
            is = new FileInputStream(imageFileName);
            if (is != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 keeps every pixel, while 2 would halve each side.
                options.inSampleSize = sampleSize;

                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                image = BitmapFactory.decodeStream(is, null, options);
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
}

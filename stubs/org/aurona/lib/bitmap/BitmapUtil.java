// Stand-in for the maker's utility org.aurona.lib.bitmap.BitmapUtil: decode bitmaps from assets and
// app resources, scale and recycle them.
package org.aurona.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /** Null when the asset is missing or is no image. */
    public static Bitmap getImageFromAssetsFile(Resources res, String fileName) {
        return getImageFromAssetsFile(res, fileName, null);
    }

    public static Bitmap getImageFromAssetsFile(Resources res, String fileName, BitmapFactory.Options options) {
        if (res == null || fileName == null) {
            return null;
        }
        try {
            InputStream is = res.getAssets().open(fileName);
            try {
                return BitmapFactory.decodeStream(is, null, options);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getImageFromResourceFile(Resources res, int resId) {
        if (res == null || resId == 0) {
            return null;
        }
        return BitmapFactory.decodeResource(res, resId);
    }

    /** Scales the bitmap so its width is the given one, keeping its aspect. */
    public static Bitmap sampeMinZoomFromBitmap(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() == width) {
            return bitmap;
        }
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Stretches the bitmap to w x h; recycles the source when asked and a new bitmap was made. */
    public static Bitmap zoomImg(Bitmap bitmap, int w, int h, boolean recycleSrc, int unused) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (recycleSrc && out != bitmap) {
            bitmap.recycle();
        }
        return out;
    }

    public static void ourBitmapRecycle(Bitmap bitmap, boolean recycle) {
        if (recycle && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}

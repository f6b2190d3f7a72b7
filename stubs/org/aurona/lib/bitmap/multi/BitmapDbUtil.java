// Stand-in for the maker's utility org.aurona.lib.bitmap.multi.BitmapDbUtil: decode bitmaps from
// assets and app resources.
package org.aurona.lib.bitmap.multi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import org.aurona.lib.bitmap.BitmapUtil;

public class BitmapDbUtil {

    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        return BitmapUtil.getImageFromAssetsFile(context.getResources(), fileName);
    }

    public static Bitmap getImageFromAssetsFile(Resources res, String fileName) {
        return BitmapUtil.getImageFromAssetsFile(res, fileName);
    }

    public static Bitmap getImageFromResourceFile(Resources res, int resId) {
        return BitmapUtil.getImageFromResourceFile(res, resId);
    }
}

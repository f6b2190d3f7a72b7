/*
 * Concrete collage screen built on TemplateCollageActivity: its ad-loading hook always returns
 * false, and sharing the finished bitmap only writes a log line.
 */
package com.miribex.libcollage;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.LinearLayout;

import com.miribex.libcollage.activity.TemplateCollageActivity;

public class CollageActivity extends TemplateCollageActivity {
    public static final String admob_id = "xxxx";

    @Override
    public boolean loadAdmobNormalAd(final LinearLayout ad) {
        return false;
    }

    @Override
    public void onShareClick(Bitmap result) {
        Log.i("Test", "save Picture");
    }
}

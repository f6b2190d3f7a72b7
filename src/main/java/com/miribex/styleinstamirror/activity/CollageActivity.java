/*
 * Lets the collage screen from the library save its result and pass it on for sharing, and reports
 * resume and pause to the analytics agent. onShareClick writes the bitmap to storage as a JPEG.
 * The save listener then opens ShareActivity with the saved Uri, and frees the bitmap whether the
 * save succeeded or failed.
 */
package com.miribex.styleinstamirror.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.miribex.libcollage.activity.TemplateCollageActivity;
import com.miribex.styleinstamirror.application.SysConfig;
import com.miribex.styleinstamirror.share.ShareActivity;
import com.umeng.analytics.MobclickAgent;

import org.aurona.lib.bitmap.output.save.SaveDIR;
import org.aurona.lib.bitmap.output.save.SaveDoneListener;
import org.aurona.lib.bitmap.output.save.SaveToSD;

public class CollageActivity extends TemplateCollageActivity {

    public static final String admob_id = "xxxx";

    /**
     * Asks for the ad to be placed at the top of the screen.
     */
    public EnumAd getAdSetting() {
        return EnumAd.TopAD;
    }

    @Override
    public boolean isPadScreen() {
        return SysConfig.isPadScreenMode(this);
    }

    Bitmap mShareBitmap;

    @Override
    public void onShareClick(Bitmap resultBmp) {
        // Kept in a field so the save listener can recycle it once saving ends.
        mShareBitmap = resultBmp;
        SaveToSD.saveImage(this, mShareBitmap, SaveDIR.PICTURESAPPDIR, "MirrorPitu", Bitmap.CompressFormat.JPEG, new SaveDoneListener() {

            @Override
            public void onSavingException(Exception e) {
                // The isRecycled check prevents a second recycle, and the progress dialog is
                // closed even when saving fails.
                if (mShareBitmap != null && !mShareBitmap.isRecycled()) {
                    mShareBitmap.recycle();
                }
                mShareBitmap = null;
                dismissProcessDialog();
            }

            @Override
            public void onSaveDone(String savePath, Uri uri) {
                // Sharing opens only when the save produced a Uri, which is passed as a string
                // under the "uri" extra.
                if (uri != null) {
                    Intent _share = new Intent(CollageActivity.this, ShareActivity.class);
                    _share.putExtra("uri", uri.toString());
                    startActivity(_share);
                }
                if (mShareBitmap != null && !mShareBitmap.isRecycled()) {
                    mShareBitmap.recycle();
                    mShareBitmap = null;
                }
                mShareBitmap = null;
                dismissProcessDialog();
            }
        });
    }


    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent can time each visit.
        MobclickAgent.onResume(this);
    }


    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}

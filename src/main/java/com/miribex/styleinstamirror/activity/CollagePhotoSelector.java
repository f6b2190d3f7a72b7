/*
 * Lets the user choose up to nine photos and opens CollageActivity with them, passing each chosen
 * Uri as a string in the "uris" list extra.
 */
package com.miribex.styleinstamirror.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.kukio.pretty.ad.GdtView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.sysphotoselector.MultiPhotoSelectorActivity;

public class CollagePhotoSelector extends MultiPhotoSelectorActivity {

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxPickPhotos(9);
    }

    public void choosedClick(List<Uri> datas) {
        ArrayList<String> strs = new ArrayList<String>();
        Intent _collage = new Intent(CollagePhotoSelector.this, CollageActivity.class);
        // Uris become strings because the intent carries a string array list, and an empty choice
        // still starts CollageActivity, with an empty list.
        for (int i = 0; i < datas.size(); i++) {
            strs.add(datas.get(i).toString());
        }
        _collage.putStringArrayListExtra("uris", strs);
        CollagePhotoSelector.this.startActivity(_collage);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // An interstitial is requested on every resume, not only the first.
        GdtView.getInstance().openInterstitial(this, GdtView.PositionID_Interstitial_01);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}

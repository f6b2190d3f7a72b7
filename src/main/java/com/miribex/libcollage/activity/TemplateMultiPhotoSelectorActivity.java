/*
 * Photo picker that caps selection at nine images. Once the user confirms, it converts the chosen
 * URIs to strings and opens TemplateCollageActivity with them under the "uris" extra.
 */
package com.miribex.libcollage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.sysphotoselector.MultiPhotoSelectorActivity;

public class TemplateMultiPhotoSelectorActivity extends MultiPhotoSelectorActivity {

    static String TAG = "CollageMultiPhotoSelectorActivity";

    Button btfree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setMaxPickPhotos(9);
    }

    @Override
    public void choosedClick(List<Uri> uris) {
        ArrayList<String> uri_strings = new ArrayList<String>();
        Intent intent = new Intent(TemplateMultiPhotoSelectorActivity.this, TemplateCollageActivity.class);
        // The URIs become strings because the extra used here holds a string list, and the loop
        // keeps the order in which they were selected.
        for (int i = 0; i < uris.size(); i++) {
            uri_strings.add(uris.get(i).toString());
        }

        intent.putStringArrayListExtra("uris", uri_strings);
        startActivity(intent);
        Log.v(TAG, "choosedClick");
    }


}

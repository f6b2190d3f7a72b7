/*
 * Shows the about layout, wires its back button to the inherited back listener, and fills the
 * version label from the installed package's versionName.
 */
package com.miribex.styleinstamirror.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.miribex.styleinstamirror.R;

/**
 * About screen: the app's name and version.
 */
public class AboutActivity extends ActivityFather {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.about_back).setOnClickListener(new BtnBackOnClickListener());
        TextView versionText = (TextView) findViewById(R.id.about_version);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // versionName fills the placeholder in about_version. If the package lookup fails, the
            // label keeps the text set in the layout.
            versionText.setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}

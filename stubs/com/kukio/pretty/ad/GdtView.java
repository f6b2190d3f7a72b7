// Stand-in for the ad SDK's banner and interstitial helper, which cannot be had here: it shows no
// ad, so the screens open as they would with no ad to fill.
package com.kukio.pretty.ad;

import android.app.Activity;

public class GdtView {

    public static final String PositionID_Banner_01 = "banner_01";
    public static final String PositionID_Banner_02 = "banner_02";
    public static final String PositionID_Banner_03 = "banner_03";
    public static final String PositionID_Banner_04 = "banner_04";
    public static final String PositionID_Banner_05 = "banner_05";
    public static final String PositionID_Banner_07 = "banner_07";
    public static final String PositionID_Interstitial_01 = "interstitial_01";
    public static final String PositionID_Interstitial_02 = "interstitial_02";
    public static final String PositionID_Interstitial_03 = "interstitial_03";
    public static final String PositionID_Interstitial_04 = "interstitial_04";
    public static final String PositionID_Interstitial_05 = "interstitial_05";
    public static final String PositionID_Interstitial_06 = "interstitial_06";
    public static final String PositionID_Interstitial_07 = "interstitial_07";

    private static GdtView instance;

    public static GdtView getInstance() {
        if (instance == null) {
            instance = new GdtView();
        }
        return instance;
    }

    public void openBanner(Activity activity, int containerId, String positionId) {
    }

    public void openInterstitial(Activity activity, String positionId) {
    }
}

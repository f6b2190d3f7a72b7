/*
 * Static device and app settings for the collage library. getDeviceMemoryInfo sorts the device
 * into memory flags that getImageQuality then reads to pick an output size for a quality grade;
 * until it runs, the defaults treat the device as low memory. Other helpers check connectivity,
 * use screen height in dp for ad and tablet decisions, and keep a save size through
 * PreferencesUtil.
 */
package com.miribex.libcollage;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.aurona.lib.sysutillib.PreferencesUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class SysConfig {
    static final String prefsName = "Config";
    static final String key_save_pix = "key_save_pix";
    public static boolean isLowMemoryDevice = true;
    public static boolean isLargeMemoryDevice = false;
    public static boolean isMiddleMemoryDevice = false;

    public static final String admob_id = "xxxx";
    public static final String admob_immedia_id = "xxxx";
    public static final String app_id = "com.miribex.libcollage";

    public static void getDeviceMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Memory class is the per-app heap limit in megabytes: 32 or less is low and 64 or more is
        // large. The middle flag is only ever set, never cleared, so a later call cannot turn it
        // off; for example, a class of 48 clears both other flags and sets middle.
        isLowMemoryDevice = (activityManager.getMemoryClass() <= 32);
        isLargeMemoryDevice = (activityManager.getMemoryClass() >= 64);
        if (activityManager.getMemoryClass() > 32 && activityManager.getMemoryClass() < 64) isMiddleMemoryDevice = true;
    }

    public static boolean checkNetwork(Context context) {
        boolean isConnected = false;

        // A null context or a missing ConnectivityManager yields false, and a network that is
        // still connecting already counts as connected.
        if (null != context) {
            ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (con != null) {
                NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                boolean wifiConnected = false;
                boolean mobileConnected = false;
                if (null != wifiInfo) {
                    wifiConnected = wifiInfo.isConnectedOrConnecting();
                }
                if (null != mobileInfo) {
                    mobileConnected = mobileInfo.isConnectedOrConnecting();
                }
                // Either Wi-Fi or mobile connecting counts as online.
                if (wifiConnected || mobileConnected) {
                    isConnected = true;
                }
            }
        }

        return isConnected;
    }

    public void setSavePix(Context context, int pix) {
        PreferencesUtil
                .save(context, prefsName, key_save_pix, pix + "");
    }

    public int getSavePix(Context context) {
        String savedPix = PreferencesUtil
                .get(context, prefsName, key_save_pix);
        // 612 is the fallback when nothing is stored or the stored text is not an integer, since
        // the parse failure is swallowed.
        int pix = 612;
        if (savedPix != null) {
            try {
                pix = Integer.parseInt(savedPix);
            } catch (Exception ex) {
            }
        }
        return pix;
    }

    public static String getAppid() {
        return "com.miribex.libcollage";
    }

    public static int getImageQuality(String grade) {
        int quality = 800;

        // grade must not be null. Substrings are checked in the order high, middle, lower, and any
        // other grade gives 960 whatever the memory. For example, middle gives 960 on a
        // large-memory device and 600 on a low one.
        if (grade.contains("high")) {
            if (isLowMemoryDevice)
                quality = 800;
            else if (isLargeMemoryDevice)
                quality = 1280;
            else
                quality = 960;
        } else if (grade.contains("middle")) {
            if (isLowMemoryDevice)
                quality = 600;
            else if (isLargeMemoryDevice)
                quality = 960;
            else
                quality = 800;
        } else if (grade.contains("lower")) {
            if (isLowMemoryDevice)
                quality = 480;
            else if (isLargeMemoryDevice)
                quality = 800;
            else
                quality = 612;
        } else {
            quality = 960;
        }
        return quality;
    }

    public static  boolean isShowAd(Context context) {
        // Ads show only when the screen is taller than 450 dp.
        return ScreenInfoUtil.screenHeightDp(context) > 450;
    }

    public static boolean isPadScreenMode(Context context) {
        int heightDp = ScreenInfoUtil.screenHeightDp(context);
        boolean isPad = false;
        // Heights of 800 dp or more count as a tablet layout.
        if (heightDp >= 800) {
            isPad = true;
        }
        return isPad;
    }
}

// Stand-in for the Google Mobile Ads listener, which cannot be had here: since no ad loads, none
// of these is called.
package com.taltero.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}

// Stand-in for the Google Mobile Ads SDK class of this name: an ad service is not rebuilt here.
// It only gives the callbacks the app overrides; the stand-in never calls them, as no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}

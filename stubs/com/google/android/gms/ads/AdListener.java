package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdListener: every callback does nothing unless overridden. */
public class AdListener {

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

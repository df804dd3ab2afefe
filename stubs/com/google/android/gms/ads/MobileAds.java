package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK's MobileAds: initialize only logs the app id. No ad ever loads. */
public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "initialize " + appId);
    }
}

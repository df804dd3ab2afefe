package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdRequest: carries nothing, since no ad is ever asked for. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

/*
 * Base listener whose callbacks do nothing, so subclasses override only the ones they need.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener: the ad service is not served here. Holds the callbacks that
 * the app overrides; the stand-in serves no ad, so none of them is ever called.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}

/*
 * Interstitial that records requests in the log and never has an ad to show.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ad SDK's interstitial: the ad service is not served here. It logs each request
 * and never has an ad loaded to show.
 */
public final class PublisherInterstitialAd {
    private String adUnitId;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(PublisherAdRequest request) {
        Log.i("Ads", "interstitial request for " + adUnitId + ": no ad served");
    }

    /**
     * The listener is dropped, so no callback ever fires here, unlike the SDK, which calls it on
     * load events.
     */
    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        // This is always false, whereas the SDK returns true once an ad has loaded. Any code that
        // shows the ad only when it is loaded therefore never shows it.
        return false;
    }

    public void show() {
    }
}

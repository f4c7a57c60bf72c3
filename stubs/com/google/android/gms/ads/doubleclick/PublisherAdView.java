/*
 * Banner view that stays an empty frame.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner view: the ad service is not served here. It logs each request
 * and stays an empty frame, since no ad is served.
 */
public class PublisherAdView extends FrameLayout {
    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(PublisherAdRequest request) {
        // This only writes a log line, which Screens.adRequests counts. The real view fetches and
        // shows a banner.
        Log.i("Ads", "banner request: no ad served");
    }
}

/*
 * Builder.build always gives an empty request. The real builder also takes targeting options,
 * which this stub lacks.
 */
package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the ad SDK's request: the ad service is not served here, so a request carries
 * nothing.
 */
public final class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here in a usable form. It reaches no
 * network and shows no ad: it only lets the app's ad code run.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The stand-in gives every anchored banner the standard banner height of 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}

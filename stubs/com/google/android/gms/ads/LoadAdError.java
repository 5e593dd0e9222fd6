/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here in a usable form. It reaches no
 * network and shows no ad: it only lets the app's ad code run.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

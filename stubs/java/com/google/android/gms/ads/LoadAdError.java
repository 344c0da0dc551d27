/*
 * Stand-in for the Google Mobile Ads SDK: the error of an ad that could not load.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

/*
 * Stand-in for the Google Mobile Ads SDK: an ad error carries nothing here.
 */
package com.google.android.gms.ads;

public class AdError {
}

// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it requests and shows no ad.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}

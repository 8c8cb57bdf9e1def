// Stand-in for the Google Mobile Ads SDK, which no registry here serves: it requests and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /**
     * Ignores width, which the SDK uses to size the banner.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}

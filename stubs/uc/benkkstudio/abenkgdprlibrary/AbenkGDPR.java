// Stand-in for the abenkgdpr consent and ad helper library, which no registry here serves: it runs
// the ad stand-ins in com.google.android.gms.ads, which show nothing.
package uc.benkkstudio.abenkgdprlibrary;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AbenkGDPR {
    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}

// Stand-in for the abenkgdpr consent and ad helper library, which no registry here serves: it runs
// the ad stand-ins in com.google.android.gms.ads, which show nothing.
package uc.benkkstudio.abenkgdprlibrary;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;

public class AbenkAdmob {
    private final Context context;
    private InterstitialAd interstitialAd;

    public AbenkAdmob(Context context, InterstitialAd interstitialAd) {
        this.context = context;
        this.interstitialAd = interstitialAd;
    }

    public void loadInterstitialAd(String adUnitId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(AbenkGDPR.getAdRequest(context));
    }

    public void showInterstitialAd() {
        Log.i("AbenkAdmob", "interstitial requested");
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}

// Stand-in for AdMob's AdLoadCallback, the base of the interstitial and app-open load callbacks.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Every load ends in no fill. */
    public static void load(AdLoadCallback<?> callback) {
        LoadAdError.reportNoFill(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }
}

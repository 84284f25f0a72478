// Stand-in for AdMob's old (before SDK 20) InterstitialAd, which the old screens use: it never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        LoadAdError.reportNoFill(() -> adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void show() {
    }
}

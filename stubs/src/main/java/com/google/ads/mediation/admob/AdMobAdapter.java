// Stand-in for AdMob's own mediation adapter class, which keys the extras bundle of an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}

// Stand-in for AdMob's LoadAdError; noFill() is the answer to every load, delivered later on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Supplier;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** Reports no fill after the caller has returned, as the network's answer would come, to the listener set by then. */
    static void reportNoFill(Supplier<AdListener> listener) {
        reportNoFill(() -> {
            AdListener current = listener.get();
            if (current != null) current.onAdFailedToLoad(noFill());
        });
    }

    static void reportNoFill(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}

// Stands in for AppsFlyer's licence verification library (com.appsflyer:lvl, which no registry
// serves), written from the one call that the served AppsFlyer SDK makes when it logs an event.
// There is no licence server here, so every check fails and the SDK goes on without a result.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    /** What the SDK hands in to hear the outcome of a check. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("No licence server"));
    }
}

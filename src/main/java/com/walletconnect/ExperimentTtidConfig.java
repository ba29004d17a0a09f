/*
 * Returns three fixed strings from b, c and d that name one app-start TTID experiment setting;
 * instance is not assigned here.
 */
package com.walletconnect;

public final class ExperimentTtidConfig extends raa {

    public static ExperimentTtidConfig instance;

    @Override
    public final String b() {
        return "com.google.firebase.perf.ExperimentTTID";
    }

    @Override
    public final String c() {
        return "experiment_app_start_ttid";
    }

    @Override
    public final String d() {
        return "fpr_experiment_app_start_ttid";
    }
}

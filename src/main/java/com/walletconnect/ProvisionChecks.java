package com.walletconnect;

/** ProvisionChecks: Dagger's provision checks (dagger.internal.Preconditions) under the name the Java graph calls. */
public final class ProvisionChecks {
    private ProvisionChecks() {
    }

    /** The reference itself; a null one throws NullPointerException. */
    public static <T> T checkNotNull(T reference) {
        return dagger.internal.Preconditions.checkNotNull(reference);
    }
}

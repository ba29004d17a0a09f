/*
 * Builds, once at class initialization, an int array indexed by Status ordinal. It gives each of
 * six listed constants a label from 1 to 6 in listing order.
 */
package com.walletconnect;

import io.vallazo.data.api.utils.Status;

// Maps Status ordinals to the case labels of switches over Status.
public abstract class StatusSwitchMap {
    /**
     * Slots for ordinals not assigned below stay 0.
     */
    public static final int[] $SwitchMap$io$vallazo$data$api$utils$Status;

    static {
        // Sized from values() at run time, so every ordinal that exists has a slot.
        int[] cases = new int[Status.values().length];
        // Each assignment is guarded separately. If the Status loaded at run time lacks a
        // constant, the NoSuchFieldError is swallowed, that constant gets no label, and the
        // remaining entries are still filled.
        try {
            cases[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Status.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Status.FAILURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Status.AUTHENTICATION_FAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Status.NO_INTERNET.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$vallazo$data$api$utils$Status = cases;
    }
}

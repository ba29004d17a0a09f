/*
 * Builds its own table with the same six Status-to-case mappings as StatusSwitchMap, filled once
 * when the class initializes; constants not listed keep case 0.
 */
package com.walletconnect;

import io.vallazo.data.api.utils.Status;

public abstract class StatusSwitchMapAlt {
    public static final int[] $SwitchMap$io$vallazo$data$api$utils$Status;

    static {
        int[] ordinals = new int[Status.values().length];
        // As in StatusSwitchMap, a separate NoSuchFieldError guard per constant lets a constant
        // missing at run time be skipped while the rest are still filled in.
        try {
            ordinals[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Status.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Status.FAILURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Status.AUTHENTICATION_FAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Status.NO_INTERNET.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$vallazo$data$api$utils$Status = ordinals;
    }
}

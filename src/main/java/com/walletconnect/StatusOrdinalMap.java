/*
 * Builds a table indexed by Status ordinal that gives SUCCESS 1, LOADING 2, ERROR 3, FAILURE 4,
 * AUTHENTICATION_FAIL 5 and NO_INTERNET 6.
 */
package com.walletconnect;

import io.vallazo.data.api.utils.Status;

public abstract class StatusOrdinalMap {
    public static final int[] $SwitchMap$io$vallazo$data$api$utils$Status;

    static {
        // Sized by values().length, so a constant not listed keeps 0; the array is published to
        // the field only after every entry is attempted.
        int[] mapping = new int[Status.values().length];
        try {
            mapping[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Status.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Status.FAILURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Status.AUTHENTICATION_FAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Status.NO_INTERNET.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$vallazo$data$api$utils$Status = mapping;
    }
}

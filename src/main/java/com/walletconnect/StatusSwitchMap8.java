/*
 * Lookup table giving API Status constants switch case numbers: SUCCESS 1, LOADING 2, ERROR 3,
 * FAILURE 4, AUTHENTICATION_FAIL 5, NO_INTERNET 6.
 */
package com.walletconnect;

import io.vallazo.data.api.utils.Status;

public abstract class StatusSwitchMap8 {
    public static final int[] $SwitchMap$io$vallazo$data$api$utils$Status;

    static {
        // Indexed by ordinal; any constant left unset or missing at run time keeps 0, and each
        // entry's NoSuchFieldError is caught on its own.
        int[] iArr = new int[Status.values().length];
        try {
            iArr[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Status.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[Status.FAILURE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[Status.AUTHENTICATION_FAIL.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[Status.NO_INTERNET.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        $SwitchMap$io$vallazo$data$api$utils$Status = iArr;
    }
}

/*
 * Maps each Status ordinal to a case number from 1 to 6 for switch statements, filled once when
 * the class loads; any ordinal not listed stays 0. Each store has its own catch of
 * NoSuchFieldError, so a constant missing at runtime only leaves its slot at 0 and does not stop
 * the class from loading.
 */
package com.walletconnect;

import io.vallazo.data.api.utils.Status;

public abstract class StatusSwitchMap2 {
    public static final int[] $SwitchMap$io$vallazo$data$api$utils$Status;

    static {
        int[] iArr = new int[Status.values().length];
        try {
            iArr[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Status.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Status.FAILURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Status.AUTHENTICATION_FAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Status.NO_INTERNET.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$vallazo$data$api$utils$Status = iArr;
    }
}

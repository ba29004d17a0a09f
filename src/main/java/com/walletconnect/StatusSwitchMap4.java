/*
 * Maps each Status constant's ordinal to a fixed case number, 1 for SUCCESS through 6 for
 * NO_INTERNET, so a switch over Status can branch on stable ints rather than on ordinals that
 * depend on declaration order.
 */
package com.walletconnect;

import io.vallazo.data.api.utils.Status;

public abstract class StatusSwitchMap4 {
    public static final int[] $SwitchMap$io$vallazo$data$api$utils$Status;

    static {
        // Sized from Status.values(), so any ordinal not set below keeps the default 0, which
        // matches no case.
        $SwitchMap$io$vallazo$data$api$utils$Status = new int[Status.values().length];
        // Each assignment has its own try so that a constant absent from Status at run time raises
        // NoSuchFieldError only for that entry and the others are still filled.
        try {
            StatusSwitchMap4.$SwitchMap$io$vallazo$data$api$utils$Status[Status.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            StatusSwitchMap4.$SwitchMap$io$vallazo$data$api$utils$Status[Status.LOADING.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            StatusSwitchMap4.$SwitchMap$io$vallazo$data$api$utils$Status[Status.ERROR.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            StatusSwitchMap4.$SwitchMap$io$vallazo$data$api$utils$Status[Status.FAILURE.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            // For example, if AUTHENTICATION_FAIL has ordinal 4, slot 4 holds 5.
            StatusSwitchMap4.$SwitchMap$io$vallazo$data$api$utils$Status[Status.AUTHENTICATION_FAIL.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            StatusSwitchMap4.$SwitchMap$io$vallazo$data$api$utils$Status[Status.NO_INTERNET.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}

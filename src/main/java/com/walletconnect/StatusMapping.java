/*
 * Maps each Status constant's ordinal to a fixed case number from 1 to 6. Switch statements can
 * then use this table and stay correct even if the enum's constants are reordered.
 */
package com.walletconnect;

import io.vallazo.data.api.utils.Status;

public abstract class StatusMapping {
    public static final int[] $SwitchMap$io$vallazo$data$api$utils$Status;

    static {
        // Sized from values() so every ordinal has a slot; constants not listed keep 0.
        int[] ordinals = new int[Status.values().length];
        // Each lookup is caught on its own, so a constant missing from Status at run time leaves
        // only its own slot at 0.
        try {
            ordinals[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Status.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Status.FAILURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Status.AUTHENTICATION_FAIL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Status.NO_INTERNET.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$vallazo$data$api$utils$Status = ordinals;
    }
}

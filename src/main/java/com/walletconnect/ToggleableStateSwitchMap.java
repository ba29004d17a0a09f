/*
 * Turns Compose ToggleableState ordinals into case numbers: On 1, Indeterminate 2 and Off 3, with
 * any other constant left at 0. Each entry is guarded by NoSuchFieldError, so a missing constant
 * leaves its slot at 0 instead of breaking class loading.
 */
package com.walletconnect;

import androidx.compose.ui.state.ToggleableState;

public abstract class ToggleableStateSwitchMap {
    public static final int[] $SwitchMap$androidx$compose$ui$state$ToggleableState;

    static {
        int[] states = new int[ToggleableState.values().length];
        try {
            states[ToggleableState.On.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[ToggleableState.Indeterminate.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            states[ToggleableState.Off.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$compose$ui$state$ToggleableState = states;
    }
}

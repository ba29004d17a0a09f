/*
 * Maps PlayingStatus ordinals to switch case numbers: PLAYING 1, NOT_PLAYING 2, ON_BENCH 3, others
 * 0.
 */
package com.walletconnect;

import io.vallazo.ui.gamification.data.PlayingStatus;

public abstract class PlayingStatusMap {
    public static final int[] $SwitchMap$io$vallazo$ui$gamification$data$PlayingStatus;

    static {
        int[] map = new int[PlayingStatus.values().length];
        // Each try swallows NoSuchFieldError, so a constant missing at run time leaves only its
        // entry at 0.
        try {
            map[PlayingStatus.PLAYING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayingStatus.NOT_PLAYING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayingStatus.ON_BENCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$vallazo$ui$gamification$data$PlayingStatus = map;
    }
}

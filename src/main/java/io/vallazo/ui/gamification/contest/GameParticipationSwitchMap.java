/*
 * Holds a table from ContestQuizFragment.GameParticipationData ordinals to case numbers, PLAYED 1,
 * ACTIVE 2 and LOCKED 3, built in the static initializer the first time the class is used. Slots
 * for constants that are not listed stay 0.
 */
package io.vallazo.ui.gamification.contest;

public abstract class GameParticipationSwitchMap {
    public static final int[] $SwitchMap$io$vallazo$ui$gamification$contest$ContestQuizFragment$GameParticipationData;

    static {
        int[] iArr = new int[ContestQuizFragment.GameParticipationData.values().length];
        $SwitchMap$io$vallazo$ui$gamification$contest$ContestQuizFragment$GameParticipationData = iArr;
        // Catching NoSuchFieldError per entry keeps one missing constant from aborting the whole
        // initializer.
        try {
            iArr[ContestQuizFragment.GameParticipationData.PLAYED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$vallazo$ui$gamification$contest$ContestQuizFragment$GameParticipationData[ContestQuizFragment.GameParticipationData.ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$io$vallazo$ui$gamification$contest$ContestQuizFragment$GameParticipationData[ContestQuizFragment.GameParticipationData.LOCKED.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}

/*
 * Maps each DraftsFragment.DraftsWarningState ordinal to a case number, INFO to 1 and WARN to 2,
 * filled once in the static initializer; any other constant's slot stays 0.
 */
package io.vallazo.creation.draft;

public abstract class DraftsWarningSwitchMap {
    public static final int[] $SwitchMap$io$vallazo$creation$draft$DraftsFragment$DraftsWarningState;

    static {
        int[] iArr = new int[DraftsFragment.DraftsWarningState.values().length];
        $SwitchMap$io$vallazo$creation$draft$DraftsFragment$DraftsWarningState = iArr;
        // A NoSuchFieldError for a constant missing at run time is caught, so only that entry is
        // skipped.
        try {
            iArr[DraftsFragment.DraftsWarningState.INFO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$vallazo$creation$draft$DraftsFragment$DraftsWarningState[DraftsFragment.DraftsWarningState.WARN.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
    }
}

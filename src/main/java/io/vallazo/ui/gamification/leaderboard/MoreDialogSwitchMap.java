/*
 * Builds a table that gives LeaderBoardActivity.MoreDialogEnum's HELP case 1 and EDIT case 2,
 * indexed by ordinal and filled once in the static initializer; any other constant's slot keeps
 * the default 0.
 */
package io.vallazo.ui.gamification.leaderboard;

public abstract class MoreDialogSwitchMap {
    public static final int[] $SwitchMap$io$vallazo$ui$gamification$leaderboard$LeaderBoardActivity$MoreDialogEnum;

    static {
        int[] iArr = new int[LeaderBoardActivity.MoreDialogEnum.values().length];
        $SwitchMap$io$vallazo$ui$gamification$leaderboard$LeaderBoardActivity$MoreDialogEnum = iArr;
        // Each entry is guarded separately against NoSuchFieldError, so one missing constant
        // leaves the other entry intact.
        try {
            iArr[LeaderBoardActivity.MoreDialogEnum.HELP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$vallazo$ui$gamification$leaderboard$LeaderBoardActivity$MoreDialogEnum[LeaderBoardActivity.MoreDialogEnum.EDIT.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
    }
}

/*
 * Maps LeaderBoardActivityViewModel.LeaderboardLoadAction ordinals to case numbers, NEXT_PAGE 1
 * and REFRESH 2, once at class initialization; other constants read as 0.
 */
package io.vallazo.ui.gamification.leaderboard;

public abstract class LoadActionSwitchMap {
    public static final int[] $SwitchMap$io$vallazo$ui$gamification$leaderboard$LeaderBoardActivityViewModel$LeaderboardLoadAction;

    static {
        int[] iArr = new int[LeaderBoardActivityViewModel.LeaderboardLoadAction.values().length];
        $SwitchMap$io$vallazo$ui$gamification$leaderboard$LeaderBoardActivityViewModel$LeaderboardLoadAction = iArr;
        // A NoSuchFieldError for either constant is caught, so the other still gets its number.
        try {
            iArr[LeaderBoardActivityViewModel.LeaderboardLoadAction.NEXT_PAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$io$vallazo$ui$gamification$leaderboard$LeaderBoardActivityViewModel$LeaderboardLoadAction[LeaderBoardActivityViewModel.LeaderboardLoadAction.REFRESH.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
    }
}

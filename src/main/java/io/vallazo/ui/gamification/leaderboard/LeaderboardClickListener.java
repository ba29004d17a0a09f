/*
 * Click listener whose action is fixed by kind at construction. Kind 0 returns at once. Kinds 1 to
 * 11 and every other value, negatives included, do the same thing: they read
 * LeaderBoardActivity.stableMarker into a local and return. No branch touches the clicked view.
 */
package io.vallazo.ui.gamification.leaderboard;

import android.view.View;

public final class LeaderboardClickListener implements View.OnClickListener {
    /**
     * Only 0 behaves differently from the rest; the field is final, so a listener's behaviour
     * cannot change after it is created.
     */
    public final int kind;

    public LeaderboardClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        // Apart from case 0, a click only reads a static of LeaderBoardActivity, which initializes that class.
        switch (this.kind) {
            case 0:
                // The empty click of the user-info prompt: nothing happens
                return;
            case 1:
                // The value read is dropped; the only effect of this and each following branch is
                // the static field access itself.
                int i = LeaderBoardActivity.stableMarker;
                return;
            case 2:
                int i2 = LeaderBoardActivity.stableMarker;
                return;
            case 3:
                int i3 = LeaderBoardActivity.stableMarker;
                return;
            case 4:
                int i4 = LeaderBoardActivity.stableMarker;
                return;
            case 5:
                int i5 = LeaderBoardActivity.stableMarker;
                return;
            case 6:
                int i6 = LeaderBoardActivity.stableMarker;
                return;
            case 7:
                int i7 = LeaderBoardActivity.stableMarker;
                return;
            case 8:
                int i8 = LeaderBoardActivity.stableMarker;
                return;
            case 9:
                int i9 = LeaderBoardActivity.stableMarker;
                return;
            case 10:
                int i10 = LeaderBoardActivity.stableMarker;
                return;
            case 11:
                int i11 = LeaderBoardActivity.stableMarker;
                return;
            default:
                int i12 = LeaderBoardActivity.stableMarker;
                return;
        }
    }
}

/*
 * Click listener whose behaviour is fixed by an integer code given at construction. The codes map
 * to target classes as follows: 0 and 1 AiImageGenerationFragment, 2 ListingIds, 3 and 4
 * AiAvatarGenerationFragment, 5 ResourceIds, 6 and 7 ContestQuizCardViewHolder, 8 to 11
 * ContestCardViewHolder, 12 and 13 InviteFriendsFragment, 14 BindingViewHolder8, 15
 * TeamDisplayActivity, and any other code CreateItemScreen.
 */
package com.walletconnect;

import android.view.View;

import io.vallazo.creation.ui.ai_dialog.AiImageGenerationFragment;
import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarGenerationFragment;
import io.vallazo.ui.gamification.contest.ContestCardViewHolder;
import io.vallazo.ui.gamification.contest.ContestQuizCardViewHolder;
import io.vallazo.ui.gamification.private_contest.inviteFriends.InviteFriendsFragment;
import io.vallazo.ui.gamification.tem_display.TeamDisplayActivity;
import io.vallazo.ui.item.create.CreateItemScreen;

// Each case only reads a static field of the target class and does nothing else.
public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Any int is accepted without a range check, and values outside 0 to 15 go to the default
     * case.
     */
    public final int actionId;

    public NavigationClickListener(int i) {
        this.actionId = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is never consulted, so the result depends on actionId alone.
        switch (this.actionId) {
            // Paired codes such as 0 and 1 perform identical reads of the same field.
            case 0:
                {
                    // Unless the field is a compile-time constant, this read triggers static
                    // initialization of the target class on first use.
                    int i = AiImageGenerationFragment.marker;
                    return;
                }
            case 1:
                {
                    int i = AiImageGenerationFragment.marker;
                    return;
                }
            case 2:
                {
                    int id = ListingIds.id;
                    return;
                }
            case 3:
                {
                    int i = AiAvatarGenerationFragment.marker;
                    return;
                }
            case 4:
                {
                    int i = AiAvatarGenerationFragment.marker;
                    return;
                }
            case 5:
                {
                    int id = ResourceIds.id;
                    return;
                }
            case 6:
                {
                    int i = ContestQuizCardViewHolder.marker;
                    return;
                }
            case 7:
                {
                    int i = ContestQuizCardViewHolder.marker;
                    return;
                }
            case 8:
                {
                    int i = ContestCardViewHolder.marker;
                    return;
                }
            case 9:
                {
                    int i = ContestCardViewHolder.marker;
                    return;
                }
            case 10:
                {
                    int i = ContestCardViewHolder.marker;
                    return;
                }
            case 11:
                {
                    int i = ContestCardViewHolder.marker;
                    return;
                }
            case 12:
                {
                    int i = InviteFriendsFragment.marker;
                    return;
                }
            case 13:
                {
                    int i = InviteFriendsFragment.marker;
                    return;
                }
            case 14:
                {
                    int id = BindingViewHolder8.id;
                    return;
                }
            case 15:
                {
                    int teamId = TeamDisplayActivity.teamId;
                    return;
                }
            // Covers every other code, negative ones included; for example, 16 and -1 both read
            // CreateItemScreen.marker.
            default:
                {
                    int i = CreateItemScreen.marker;
                    return;
                }
        }
    }
}

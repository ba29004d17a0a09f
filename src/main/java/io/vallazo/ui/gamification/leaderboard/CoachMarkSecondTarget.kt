/*
 * Returns the activity binding's second coach-mark anchor view, read afresh on every call.
 */
package io.vallazo.ui.gamification.leaderboard

import android.view.View

class CoachMarkSecondTarget(private val activity: LeaderBoardActivity) : () -> View {
    override fun invoke(): View = activity.binding.secondCoachMarkAnchor
}

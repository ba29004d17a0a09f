package com.walletconnect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity

/** The confetti of a won prize goes away once it has played. */
class ConfettiAnimListener(private val activity: LeaderBoardActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        ViewUtils.hide(activity.binding.confettiView)
    }
}

/*
 * Turns the option picked in the leaderboard's more dialog into navigation. How-to-play starts a
 * web view screen directly. Prize-claim settings starts through the activity's result launcher, so
 * its result returns to that launcher's callback. Any other option does nothing.
 */
package io.vallazo.ui.gamification.leaderboard

import android.content.Intent

import com.walletconnect.BottomSheetOptionData

import io.vallazo.R
import io.vallazo.ui.gamification.prize_claim.HowToPlayWebView
import io.vallazo.ui.gamification.prize_claim.PrizeClaimWebView
import com.walletconnect.ta2

class MoreDialogResultHandler(private val activity: LeaderBoardActivity) : (ta2) -> Unit {
    override fun invoke(result: ta2) {
        // Matched by ordinal, so option numbers must follow MoreDialogEnum's declaration order. A
        // number with no matching constant gives null and reaches the empty else.
        val selectedOption = LeaderBoardActivity.MoreDialogEnum.values().firstOrNull { it.ordinal == result.option }
        // Then, handle the result here
        when (selectedOption) {
            LeaderBoardActivity.MoreDialogEnum.HOW_TO_PLAY -> {
                val intent = Intent(activity, HowToPlayWebView::class.java)
                activity.startActivity(intent)
                // Called right after starting the screen, so the slide animations apply to this
                // transition.
                activity.overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left
                )
            }

            LeaderBoardActivity.MoreDialogEnum.PRIZE_CLAIM_SETTING -> {
                val intent = Intent(activity, PrizeClaimWebView::class.java)
                activity.prizeClaimLauncher.launch(intent)
                activity.overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left
                )
            }

            else -> {}
        }
    }
}

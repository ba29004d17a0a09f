/*
 * Opens the prize details sheet for a match when a view on the team display screen is clicked. The
 * sheet gets the match's prizes, four localized labels wrapped in ej3, the activity's analytics
 * logger and an empty callback. Every kind value, 0 or otherwise, shows the sheet with these same
 * arguments.
 */
package io.vallazo.ui.gamification.tem_display

import android.view.View
import com.walletconnect.PrizeDetailsSheet
import com.walletconnect.PrizeSheetTranslationData
import io.vallazo.R
import io.vallazo.ui.gamification.data.MatchListResponseModel
import com.walletconnect.ej3

/**
 * The kind value picks the branch in onClick, and data supplies the prizes shown in the sheet.
 */
class TeamDisplayClickHandler(val activity: TeamDisplayActivity, val data: MatchListResponseModel, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Using apply makes the activity the receiver, so getString and analyticsLogger
                // resolve on it and this is the sheet's host.
                activity.apply {
                    // The prizes string fills both the first and the third slot of the sheet's labels.
                    PrizeDetailsSheet.show(
                        this, data.prizes,
                        ej3(
                            getString(R.string.gamification_prize_details_shet_prizes),
                            getString(R.string.gamification_prize_details_shet_ranks),
                            getString(R.string.gamification_prize_details_shet_prizes),
                            getString(R.string.gamification_prize_details_shet_close)
                        ),
                        analyticsLogger,
                        {}
                    )
                }
            }
            else -> {
                activity.apply {
                    PrizeDetailsSheet.show(
                        this, data.prizes,
                        ej3(
                            getString(R.string.gamification_prize_details_shet_prizes),
                            getString(R.string.gamification_prize_details_shet_ranks),
                            getString(R.string.gamification_prize_details_shet_prizes),
                            getString(R.string.gamification_prize_details_shet_close)
                        ),
                        analyticsLogger,
                        {}
                    )
                }
            }
        }
    }
}

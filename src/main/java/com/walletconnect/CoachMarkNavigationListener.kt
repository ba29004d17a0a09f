package com.walletconnect

import io.vallazo.base.customview.tooltip.CoachMarkDialog

/** The coach mark bubble's buttons: next goes to the dialog's next step, the end dismisses the dialog. */
class CoachMarkNavigationListener(private val dialog: CoachMarkDialog) : TooltipListener {
    override fun onNext(coachMark: CoachMarkUIObject?, isBack: Boolean) {
        dialog.advanceCoachMark(coachMark, isBack)
    }

    override fun onFinish(coachMark: CoachMarkUIObject?, isBack: Boolean) {
        dialog.dismissCoachMark(coachMark, isBack)
    }
}

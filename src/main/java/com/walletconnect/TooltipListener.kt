package com.walletconnect

/** What a coach mark bubble reports: its next button (onNext) or, on the last step, its end (onFinish). */
interface TooltipListener {
    fun onNext(coachMark: CoachMarkUIObject?, isBack: Boolean)

    fun onFinish(coachMark: CoachMarkUIObject?, isBack: Boolean)
}

package com.walletconnect

import io.vallazo.base.customview.tooltip.CoachMarkData
import io.vallazo.base.customview.tooltip.CoachMarks

/** The coach marks of one screen, by the name the team building screen calls (getCoachMarksForScreen). */
object CoachMarkHelper {
    @JvmStatic
    fun getCoachMarksForScreen(data: CoachMarkData, screen: String): List<CoachMarks> =
        com.walletconnect.getCoachMarksForScreen(data, screen)
}

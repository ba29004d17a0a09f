package com.walletconnect

import io.vallazo.base.customview.tooltip.CoachMarkData
import io.vallazo.base.customview.tooltip.CoachMarks

/** The coach marks that the stored journeys give one screen (CoachMarkScreen.stringValue), in journey order. */
fun getCoachMarksForScreen(data: CoachMarkData, screen: String): List<CoachMarks> =
    data.coachMarkJourneys.flatMap { it.journey }.filter { it.screen == screen }.flatMap { it.coachMarks }

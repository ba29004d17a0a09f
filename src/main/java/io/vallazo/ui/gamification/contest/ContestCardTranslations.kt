/*
 * Builds the card's display resources: six drawable ids taken straight from R, and six strings
 * resolved through the given Context, so the text comes from that context's resources and locale.
 */
package io.vallazo.ui.gamification.contest

import android.content.Context

import io.vallazo.R

/**
 * The result holds already-resolved strings, so after a language change this must be called again
 * for the cards to show new text.
 */
fun buildCardTranslation(context: Context): ContestTabFragment.ContestCardTranslation =
    ContestTabFragment.ContestCardTranslation(
        rewardsIcon = R.drawable.ic_baseline_gamification_contest_page_golden_cup_icon,
        rewardsInfoIcon = R.drawable.ic_baseline_creation_module_drop_down_icon,
        liveIcon = R.drawable.ic_baseline_red_circle,
        teamSubmittedIcon = R.drawable.ic_baseline_green_circle_check_mark,
        lineupOutIcon = R.drawable.ic_baseline_green_announcement_drawable,
        rankIcon = R.drawable.ic_basline_rank_drawable,
        registrationClosedText = context.getString(R.string.gamification_contest_page_registration_closed),
        liveStatusText = context.getString(R.string.gamification_contest_page_live),
        matchEndedStatusText = context.getString(R.string.gamification_contest_page_match_ended),
        playNowText = context.getString(R.string.gamification_contest_page_play_now),
        viewText = context.getString(R.string.gamification_contest_page_view),
        teamSubmittedText = context.getString(R.string.gamification_contest_page_team_submitted),
    )

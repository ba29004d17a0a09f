package io.vallazo.ui.gamification.contest

import android.content.Context

import io.vallazo.R

/**
 * Strings are resolved once from this context, so they follow its locale at call time. Build again
 * after a language change. Icons stay as resource IDs.
 */
fun buildCardTranslation(context: Context): ContestTabFragment.ContestCardTranslation =
    ContestTabFragment.ContestCardTranslation(
        goldenCupIcon = R.drawable.ic_baseline_gamification_contest_page_golden_cup_icon,
        dropDownIcon = R.drawable.ic_baseline_creation_module_drop_down_icon,
        redCircleIcon = R.drawable.ic_baseline_red_circle,
        greenCircleCheckMark = R.drawable.ic_baseline_green_circle_check_mark,
        announcementIcon = R.drawable.ic_baseline_green_announcement_drawable,
        rankIcon = R.drawable.ic_basline_rank_drawable,
        registrationClosed = context.getString(R.string.gamification_contest_page_registration_closed),
        live = context.getString(R.string.gamification_contest_page_live),
        matchEnded = context.getString(R.string.gamification_contest_page_match_ended),
        playNow = context.getString(R.string.gamification_contest_page_play_now),
        view = context.getString(R.string.gamification_contest_page_view),
        teamSubmitted = context.getString(R.string.gamification_contest_page_team_submitted),
    )

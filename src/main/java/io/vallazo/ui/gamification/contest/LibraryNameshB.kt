package io.vallazo.ui.gamification.contest

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.walletconnect.ContestScreenBinding
import io.vallazo.ui.dashboard.DashboardScreenActivity

// Library members under the short names the games tabs call (helper hB): on the app bar a adds an
// offset listener and s holds them for removal; on the tab row W1 holds the selection listeners,
// k removes every tab, i makes a tab, b adds one (and b lists them), a adds a selection listener,
// h is the tab at an index and l selects one; on a tab b is its text.

internal fun AppBarLayout.a(listener: AppBarLayout.OnOffsetChangedListener) = addOnOffsetChangedListener(listener)

/** The offset listeners of an app bar, for removing one. */
internal class OffsetListeners(private val bar: AppBarLayout) {
    fun remove(listener: AppBarLayout.OnOffsetChangedListener) = bar.removeOnOffsetChangedListener(listener)
}

internal val AppBarLayout.s: OffsetListeners get() = OffsetListeners(this)

/** The selection listeners of a tab row, for clearing them. */
internal class TabSelectionListeners(private val tabs: TabLayout) {
    fun clear() = tabs.clearOnTabSelectedListeners()
}

internal val TabLayout.W1: TabSelectionListeners get() = TabSelectionListeners(this)

internal fun TabLayout.k() = removeAllTabs()

internal fun TabLayout.i(): TabLayout.Tab = newTab()

internal fun TabLayout.b(tab: TabLayout.Tab, setSelected: Boolean) = addTab(tab, setSelected)

/** The tabs of the row, in order. */
internal val TabLayout.b: List<TabLayout.Tab> get() = (0 until tabCount).mapNotNull { getTabAt(it) }

internal fun TabLayout.a(listener: TabLayout.OnTabSelectedListener) = addOnTabSelectedListener(listener)

internal fun TabLayout.h(index: Int): TabLayout.Tab? = getTabAt(index)

internal fun TabLayout.l(tab: TabLayout.Tab?, updateIndicator: Boolean) = selectTab(tab, updateIndicator)

internal fun TabLayout.Tab.b(text: CharSequence?): TabLayout.Tab = setText(text)

internal val TabLayout.Tab.b: CharSequence? get() = text

/** p0: a video banner's link opens in the image zoom dialog (showImageZoomDialog). */
internal fun DashboardScreenActivity.p0(url: String, type: Boolean) = showImageZoomDialog(url, type)

/** s: the games screen's login suggestion, which the quiz tab taps for a signed-out user. */
internal val ContestScreenBinding.s: android.view.View get() = llLoginSuggest

/** getCompletedMatches(reload = ...): the completed quizzes, without switching to the live tab. */
internal fun ContestQuizFragmentViewModel.getCompletedMatches(reload: Boolean) = getCompletedMatches(reload)

/** coachMarks(): the stored coach mark journeys (getCoachMarks). */
internal fun io.vallazo.ui.base.CoachMarkProvider.coachMarks() = getCoachMarks()

/** CoachMarkViewTag.a: the tag of a coach mark's view_tag (null for an unknown or missing one). */
internal fun io.vallazo.base.customview.tooltip.CoachMarkViewTag.Companion.a(tag: String?) =
    tag?.let { io.vallazo.base.customview.tooltip.CoachMarkViewTag.fromTag(it) }

/** MATCH_CARD: the coach mark on a match card's play button. */
internal val io.vallazo.base.customview.tooltip.CoachMarkViewTag.Companion.MATCH_CARD
    get() = io.vallazo.base.customview.tooltip.CoachMarkViewTag.MATCH_PLAY_BUTTON

/** screenVisitDao(): the coach mark table, which also counts the help video's showings. */
internal fun io.vallazo.module.repo.db.AppDB.screenVisitDao(): com.walletconnect.CoachMarkDao = getCoachMarkDao()

/** newIntent: the team creation screen for a match (TeamCreationIntents.createTeamCreationIntent). */
internal fun io.vallazo.ui.gamification.team_creation.TeamCreationActivity.Companion.newIntent(
    context: android.content.Context,
    matchId: Int?,
    registrationCloseTime: Long?,
    match: io.vallazo.ui.gamification.data.MatchListResponseModel?,
    sport: String,
    sessionId: String,
    source: String,
    contestId: Int,
): android.content.Intent = io.vallazo.ui.gamification.team_creation.TeamCreationIntents.createTeamCreationIntent(
    context, matchId, registrationCloseTime, match,
    sportsSlug = sport, playInstanceID = sessionId, source = source, contestId = contestId
)

package io.vallazo.ui.gamification.team_creation

import com.walletconnect.PlayersTabData

// The names the players screen reads the team building models' fields by.

var PlayerListItemData.isSelected: Boolean
    get() = selected
    set(value) { selected = value }

var PlayerListItemData.isSelectable: Boolean
    get() = enabled
    set(value) { enabled = value }

/** The tab the player was picked for ("" when none). */
var PlayerListItemData.tabId: String
    get() = selectedTabId
    set(value) { selectedTabId = value }

var PlayerListItemData.tabLabel: String
    get() = playerLabel
    set(value) { playerLabel = value }

val PlayerListItemData.playerId: Int get() = playerID
val PlayerListItemData.teamId: Int get() = teamID
val PlayerListItemData.imageUrl: String get() = playerIcon

var PlayersTabData.isSelected: Boolean
    get() = selected
    set(value) { selected = value }

var PlayersTabData.playerImageUrl: String?
    get() = playerImageIcon
    set(value) { playerImageIcon = value }

val PlayersTabData.tabId: String get() = tabID
val PlayersTabData.label: String get() = playerLabel
val PlayersTabData.code: String get() = playerCode
val PlayersTabData.playerTypes: ArrayList<*> get() = allowedPlayerType

val TeamCreationData.matchConfig get() = configData

fun TeamPlayerSelectionFragmentViewModel.getSelectedTab(): PlayersTabData? = findSelectedTab()

// The coach mark helpers by the names the players screen calls them.
val TeamPlayerSelectionFragmentViewModel.coachMarkProvider: io.vallazo.ui.base.CoachMarkProvider
    get() = baseRepo as io.vallazo.ui.base.CoachMarkProvider

fun io.vallazo.base.customview.tooltip.CoachMarkViewTag.Companion.fromValue(tag: String?) = fromTag(tag ?: "")

fun com.walletconnect.PrefsHelper.getCount(screen: io.vallazo.base.customview.tooltip.CoachMarkScreen): Int = getCoachMarkScreenCount(screen)

/** The app's saved language tag. */
val com.walletconnect.PrefsHelper.language: String get() = getSaveLocale()

fun io.vallazo.base.customview.tooltip.CoachMarkDialog.showTooltips(
    activity: android.app.Activity?,
    fragmentManager: androidx.fragment.app.FragmentManager?,
    coachMarks: List<com.walletconnect.CoachMarkUIObject>,
    index: Int
) = displayStep(activity, fragmentManager, coachMarks, index)

/** The sport of the match (kept in teamName), which the leaderboard is opened with. */
val TeamCreationActivityViewModel.leaderboardTitle: String get() = teamName

val TeamCreationActivityViewModel.tabTitles get() = getTabTitles()

val PlayerListItemData.playerImage: String get() = playerIcon
val PlayerListItemData.teamImage: String get() = teamIcon

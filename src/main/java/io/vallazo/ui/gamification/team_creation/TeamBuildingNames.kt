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

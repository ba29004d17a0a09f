/*
 * Holds one player's row for a team designation list: player and team identity and icons, playing
 * status, the offered designations and the selected one. Equality and hash code cover every field,
 * including the mutable selectedDesignation. Changing the selection therefore changes both, so an
 * item must not be reselected while it serves as a key in a hash-based collection.
 */
package com.walletconnect

import io.vallazo.ui.gamification.data.Designation
import io.vallazo.ui.gamification.data.PlayingStatus

class TeamDesignationListItem(
        val playerName: String,
        val playerCategoryLabel: String,
        val playingStatus: PlayingStatus?,
        val playerIcon: String,
        val playerId: Int,
        val teamId: Int,
        val teamIcon: String,
        designations: ArrayList<*>,
        val matchSquadID: Int,
        val playerCode: String
) {
    var selectedDesignation: Designation? = null
    val designations: List<*> = designations

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TeamDesignationListItem) {
            return false
        }
        return playerName == other.playerName &&
                playerCategoryLabel == other.playerCategoryLabel &&
                playingStatus == other.playingStatus &&
                playerIcon == other.playerIcon &&
                playerId == other.playerId &&
                teamId == other.teamId &&
                teamIcon == other.teamIcon &&
                selectedDesignation == other.selectedDesignation &&
                designations == other.designations &&
                matchSquadID == other.matchSquadID &&
                playerCode == other.playerCode
    }

    /**
     * Nullable fields contribute 0 when null. For example, two items that differ only by 1 in
     * playerId differ in hash by 31^6 = 887503681, because six more multiplications by 31 follow
     * that field.
     */
    override fun hashCode(): Int {
        var result = playerName.hashCode()
        result = result * 31 + playerCategoryLabel.hashCode()
        result = result * 31 + (playingStatus?.hashCode() ?: 0)
        result = result * 31 + playerIcon.hashCode()
        result = result * 31 + playerId
        result = result * 31 + teamId
        result = result * 31 + teamIcon.hashCode()
        result = result * 31 + (selectedDesignation?.hashCode() ?: 0)
        result = result * 31 + designations.hashCode()
        result = result * 31 + matchSquadID
        result = result * 31 + playerCode.hashCode()
        return result
    }

    override fun toString(): String =
        "TeamDesignationListItem(playerName=$playerName, playerCategoryLabel=$playerCategoryLabel, " +
                "playingStatus=$playingStatus, playerIcon=$playerIcon, playerId=$playerId, teamId=$teamId, " +
                "teamIcon=$teamIcon, selectedDesignation=$selectedDesignation, designations=$designations, " +
                "matchSquadID=$matchSquadID, playerCode=$playerCode)"
}

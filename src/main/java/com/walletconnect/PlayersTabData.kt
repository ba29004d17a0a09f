/*
 * Holds one player tab: fixed identity fields from the constructor plus mutable selection state.
 * Hand-written equals, hashCode and toString also cover the body properties, which a data class
 * would otherwise leave out.
 */
package com.walletconnect

import kotlin.random.Random

data class PlayersTabData(
    val tabID: String,
    val playerCode: String,
    val playerLabel: String,
    val allowedPlayerType: ArrayList<*>) {
    var playerImageIcon: String? = null
    var selectedPlayerId: Int? = null
    var selected: Boolean = false
    var isEmpty = true
    /**
     * Drawn at random for each instance and part of equality, so two tabs with identical fields
     * are almost never equal; copy() runs the initializer again and gets a new value.
     */
    val uniqueId = Random.nextInt()
    var credit:Int? = null

    /**
     * Compares mutable properties, so changing selection or credit after adding a tab to a hashed
     * set or map changes its hash and can make the tab unfindable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayersTabData) return false
        return tabID == other.tabID &&
            playerImageIcon == other.playerImageIcon &&
            selectedPlayerId == other.selectedPlayerId &&
            playerCode == other.playerCode &&
            playerLabel == other.playerLabel &&
            selected == other.selected &&
            isEmpty == other.isEmpty &&
            allowedPlayerType == other.allowedPlayerType &&
            uniqueId == other.uniqueId &&
            credit == other.credit
    }

    override fun hashCode(): Int {
        var result = tabID.hashCode()
        result = 31 * result + (playerImageIcon?.hashCode() ?: 0)
        result = 31 * result + (selectedPlayerId?.hashCode() ?: 0)
        result = 31 * result + playerCode.hashCode()
        result = 31 * result + playerLabel.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + (if (isEmpty) 1 else 0)
        // Depends on the list's contents, which can still change through the ArrayList.
        result = 31 * result + allowedPlayerType.hashCode()
        result = 31 * result + uniqueId
        result = 31 * result + (credit?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PlayersTabData(tabID=" + tabID + ", playerImageIcon=" + playerImageIcon +
            ", selectedPlayerId=" + selectedPlayerId + ", playerCode=" + playerCode +
            ", playerLabel=" + playerLabel + ", selected=" + selected + ", isEmpty=" + isEmpty +
            ", allowedPlayerType=" + allowedPlayerType + ", uniqueId=" + uniqueId +
            ", credit=" + credit + ")"
}

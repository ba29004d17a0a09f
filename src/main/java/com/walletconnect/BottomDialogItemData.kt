/*
 * Value holder for one bottom-dialog row, where equality and hashing both use icon, action and
 * heading so equal rows collapse in sets and maps.
 */
package com.walletconnect

class BottomDialogItemData(val icon: Int, val action: Int, val heading: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomDialogItemData) return false

        if (icon != other.icon) return false
        if (heading != other.heading) return false
        if (action != other.action) return false

        return true
    }

    /**
     * Fields are combined in the order icon, heading, action. For example, icon 1, heading "a"
     * (hash 97) and action 2 give 31+97=128, then 31*128+2=3970.
     */
    override fun hashCode(): Int {
        var result = icon
        result = 31 * result + heading.hashCode()
        result = 31 * result + action
        return result
    }

    override fun toString(): String {
        return "BottomDialogItemData(icon=$icon, heading=$heading, action=$action)"
    }
}

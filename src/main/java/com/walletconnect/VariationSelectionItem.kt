/*
 * Holds an id, a mutable selection flag and a thumbnail string. Equality and hashing use all three
 * fields, so changing selected changes both the hash and equality for an item already stored in a
 * hashed collection.
 */
package com.walletconnect

data class VariationSelectionItem(
    val id: Int,
    var selected: Boolean,
    val thumb: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VariationSelectionItem) return false
        return when {
            id != other.id -> false
            thumb != other.thumb -> false
            else -> selected == other.selected
        }
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + thumb.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        // The printed label is VariationSelectionListUiItem, not the class name.
        return "VariationSelectionListUiItem(id=$id, thumb=$thumb, selected=$selected)"
    }
}

/*
 * Wraps a possibly null item as an ItemReplaceContract with value equality: two instances are
 * equal when their items are equal, and a null item hashes to 0.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

class ItemReplaceData(val item: ItemV2ResponseModel?): ItemReplaceContract {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemReplaceData) return false

        if (item != other.item) return false

        return true
    }

    override fun hashCode(): Int {
        return item?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ReplaceFragment(data=$item)"
    }
}

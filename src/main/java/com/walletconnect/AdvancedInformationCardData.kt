/*
 * Wraps an ItemV2ResponseModel as a ThumbnailAdapterItem with value semantics: equality and the
 * hash code depend only on the wrapped data, so two wrappers over equal data compare equal.
 */
package com.walletconnect

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

class AdvancedInformationCardData(
    val data: ItemV2ResponseModel
) : ThumbnailAdapterItem {

    override fun toString(): String {
        return "DgAdvancedInformationCardData(data=$data)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdvancedInformationCardData) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}

/*
 * Value object for one thumbnail row: the item response, its display type and an optional image
 * URL, with equals, hashCode and toString defined over all three fields.
 */
package io.vallazo.ui.item.preview.itembinder

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

class DgThumbRecyclerViewItemData(
    val data: ItemV2ResponseModel,
    val type: Type,
    val imageUrl: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DgThumbRecyclerViewItemData) return false
        if (data != other.data) return false
        if (type != other.type) return false
        if (imageUrl != other.imageUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + type.hashCode()
        // A null imageUrl contributes 0 to the hash, consistent with two null URLs comparing
        // equal.
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DgThumbRecyclerViewItemData(" +
                "data=$data, " +
                "type=$type, " +
                "imageUrl=$imageUrl" +
                ")"


    /**
     * Kinds of thumbnail a row can show.
     */
    enum class Type {
        NFT_IMAGE,
        CARD,
        CERTIFICATE
    }
}

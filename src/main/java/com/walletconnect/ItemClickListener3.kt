/*
 * Reports clicks to the owner view holder's interaction as its current adapter position.
 */
package com.walletconnect

import android.view.View
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered

class ItemClickListener3(
    val owner: ItemViewHolder4,
    val data: ItemV2ResponseModelFiltered, isFetched: Boolean) : View.OnClickListener {

    override fun onClick(p0: View?) {

                val interaction = owner.interaction
                val position = owner.adapterPosition
                // the clicked item must have an id
                data.id!!
                // When the item's id is null, the line above throws and this is never reached.
                interaction.onItemClicked(position)

    }
}

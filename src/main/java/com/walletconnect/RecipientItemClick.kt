package com.walletconnect

import android.view.View
import io.vallazo.data.model.CreatorSearchListModel

/** A tap on a gift recipient row: kind 0 the picture, any other kind the row. */
class RecipientItemClick(val holder: RecipientViewHolder, val model: CreatorSearchListModel, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> holder.recipientClickListener.onProfileClick(model)
            else -> holder.recipientClickListener.onRecipientClick(model)
        }
    }
}

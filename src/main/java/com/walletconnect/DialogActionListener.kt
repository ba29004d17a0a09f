package com.walletconnect

import android.view.View
import io.vallazo.data.model.CollectionsListModel

/** PickerAdapter's click on a row: kind 0 is a collection of the collection picker, handed to the holder's listener. */
class DialogActionListener(private val kind: Int, private val holder: Any, private val data: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> with(holder as ItemViewHolder3) {
                val model = data as CollectionsListModel
                onItemClickListener.onItemClick(adapterPosition, model.id, model.name)
            }
        }
    }
}

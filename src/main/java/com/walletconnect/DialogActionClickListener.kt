package com.walletconnect

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.R
import io.vallazo.ui.item.create.CreateItemScreen

/**
 * The collection picker's add button on the create screen: the picker closes and the collection
 * field takes a new collection's name, as when the user has no collection yet.
 */
class DialogActionClickListener(val kind: Int, val dialog: ScreenViewDialog, val screen: CreateItemScreen) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        (screen.binding.tietCollection as EditText).apply {
            isFocusableInTouchMode = true
            isFocusable = true
            setText("")
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0)
            requestFocus()
        }
        screen.binding.tvCollectionTitle.text = screen.getString(R.string.create_item_choose_collection_title_new_collection)
        (screen.binding.tilCollection as TextInputLayout).hint = screen.getString(R.string.create_item_collection_new_short)
        screen.selectedPosition = -1
        screen.promptText = screen.getString(R.string.create_item_collection_new_collection)
    }
}

/*
 * Handles a pick from a list shown in a ScreenViewDialog. Every branch dismisses the dialog, casts
 * target to the screen chosen by type, puts name in that screen's text field and stores the pick
 * in its state. type 0 to 3 selects update, create, edit or bulk-buy handling, and any other value
 * is treated as quick edit. type must match the class of target, or the cast throws
 * ClassCastException, and position must be in range for the list the branch reads.
 */
package com.walletconnect

import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.ui.collection.update.UpdateCollectionScreen
import io.vallazo.ui.item.create.CreateItemScreen
import io.vallazo.ui.item.edit.EditItemScreen
import io.vallazo.ui.item.preview.RequestBulkBuyDialogFragment
import io.vallazo.ui.item.quickEdit.QuickEditItemScreen

class NameSelectionHandler(
    val dialog: ScreenViewDialog,
    val target: Any,
    val type: Int
) : ItemClickListener {

    override fun onItemClick(position: Int, id: Int, name: String) {
        when (type) {
            1 -> { // CreateItemScreen
                dialog.dismiss()
                target as CreateItemScreen
                (target.binding.tietCollection as CustomDrawableClickForEditText).setText(name)
                target.selectedPosition = id
                // Takes the type of the entry at position in pendingList, which must be a
                // CollectionsListModel or the cast throws.
                target.attributeIndex = (target.pendingList[position] as CollectionsListModel).type
                target.promptText = target.getString(R.string.create_item_collection_existing)
            }

            2 -> { // EditItemScreen
                dialog.dismiss()
                target as EditItemScreen

                (target.binding.tietCollection as CustomDrawableClickForEditText).setText(name)
                target.collectionId = id
                (target.collections[position] as CollectionsListModel).type
                target.getString(R.string.create_item_collection_existing)
            }

            3 -> { // RequestBulkBuyDialogFragment
                dialog.dismiss()
                target as RequestBulkBuyDialogFragment

                // Clears every category first so that only the one at position stays selected;
                // this branch selects by position and does not use id.
                target.contactCategories.forEach {
                    it.isSelected = false
                }
                target.contactCategories[position].isSelected = true
                target.binding.inputField.setText(name)
            }

            0 -> { // UpdateCollectionScreen
                dialog.dismiss()
                target as UpdateCollectionScreen
                // The update screen keeps only id as categoryId and reads no list, so position is
                // ignored.
                target.binding.tietCategory.setText(name)
                target.categoryId = id
            }

            else -> { // QuickEditItemScreen
                dialog.dismiss()
                target as QuickEditItemScreen

                target.binding.tietCollection.setText(name)
                target.collectionId = id

                (target.collections[position] as CollectionsListModel).type
                target.getString(R.string.create_item_collection_existing)
            }
        }
    }
}

/*
 * Applies row edits from the attribute editor to the EditItemScreen's attribute list and its
 * properties adapter.
 */
package com.walletconnect

import io.vallazo.data.model.ItemModel
import io.vallazo.ui.item.edit.EditItemScreen

class AttributeEditListener2(val screen: EditItemScreen) : AttributeEditCallback {

    override fun removeProperty(
        index: Int,
        porpertyName: String,
        propertyValue: String
    ) {
        val attributesList: ArrayList<ItemModel.Attributes> = screen.attributes
        // When at most one attribute remains and its name is blank, the list is reset to one empty
        // attribute, so a blank row stays instead of being removed.
        if (attributesList.size <= 1 && StringUtils.isBlank(attributesList[0].name)) {
            attributesList.clear()
            attributesList.add(ItemModel.Attributes("", ""))
            screen.collectionPropertiesAdapter.setItems(attributesList)
        } else {
            val adapter = screen.collectionPropertiesAdapter
            // Removes the row from the adapter's own list, then notifies the removal and a change
            // from index onward, so later rows rebind with their new positions.
            adapter.dataList.removeAt(index)
            adapter.notifyItemRangeRemoved(index, 1)
            adapter.notifyItemRangeChanged(index, adapter.dataList.size, null)
        }
    }

    override fun updateProperty(
        index: Int,
        propertyName: String,
        propertyValue: String
    ) {
        // An out-of-range index is caught and only logged, and the list is left unchanged.
        try {
            val attributes: ItemModel.Attributes = screen.attributes[index]
            attributes.name = propertyName
            attributes.value = propertyValue
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

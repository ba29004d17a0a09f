package com.walletconnect

import io.vallazo.data.model.ItemModel
import io.vallazo.ui.item.edit.EditItemScreen

class AttributeEditListener2(val screen: EditItemScreen) : AttributeEditCallback {

    override fun onPropertyRemoved(
        index: Int,
        porpertyName: String,
        propertyValue: String
    ) {
        val attributesList: MutableList<ItemModel.Attributes> = screen.attributes
        // When one row is left and its name is blank, it is replaced with a single empty row
        // instead of being removed.
        if (attributesList.size <= 1 && StringUtils.isBlank(attributesList[0].name)) {
            attributesList.clear()
            attributesList.add(ItemModel.Attributes("", ""))
            screen.collectionPropertiesAdapter.setItems(attributesList)
        } else {
            val adapter = screen.collectionPropertiesAdapter
            adapter.items.removeAt(index)
            adapter.observable.notifyItemRangeRemoved(index, 1)
            // Rebinds rows from index onward so their positions match after the shift.
            adapter.observable.notifyItemRangeChanged(index, adapter.items.size, null)
        }
    }

    override fun onPropertyChanged(
        index: Int,
        propertyName: String,
        propertyValue: String
    ) {
        // An index outside the list is printed and otherwise ignored.
        try {
            val attributes: ItemModel.Attributes = screen.attributes[index]
            attributes.name = propertyName
            attributes.value = propertyValue
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

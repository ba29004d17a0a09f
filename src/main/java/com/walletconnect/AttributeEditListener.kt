package com.walletconnect

import io.vallazo.data.model.ItemModel
import io.vallazo.ui.item.create.CreateItemScreen

/**
 * Listener for attribute properties editing
 */
class AttributeEditListener(
    private val screen: CreateItemScreen
) : AttributeEditCallback {

    /**
     * @param removedIndex item index in the list that was removed
     * @param removedPropertyName removed item property name
     * @param removedPropertyValue removed item property value
     * Remove selected attribute from the recycler view
     */
    override fun removeProperty(removedIndex: Int, removedPropertyName: String, removedPropertyValue: String) {
        /**
         * If there is only one item in the list and it has a blank name,
         * the list is reset to a single empty attribute.
         */
        if (screen.attributes.size <= 1 && StringUtils.isBlank(screen.attributes[0].name)) {
            screen.attributes.clear()
            // Keep an empty attribute in the list
            screen.attributes.add(ItemModel.Attributes("", ""))

            // Submit the list to the adapter
            screen.collectionPropertiesAdapter.setItems(screen.attributes)
            return
        }

        val collectionPropertiesAdapter = screen.collectionPropertiesAdapter
        // This removes from the adapter's own list, not from screen.attributes, and only then
        // notifies the adapter of the removal.
        collectionPropertiesAdapter.dataList.removeAt(removedIndex)
        collectionPropertiesAdapter.notifyItemRangeRemoved(removedIndex, 1)
        // Rebinds rows from the removed position onward so that each later row picks up its
        // shifted position.
        collectionPropertiesAdapter.notifyItemRangeChanged(removedIndex, collectionPropertiesAdapter.dataList.size - removedIndex, null)
    }

    /**
     * @param editedIndex item index in the list that was edited
     * @param editedPropertyName edited item property name
     * @param editedPropertyValue edited item property value
     * Update attribute name and value
     * in the existing list
     */
    override fun updateProperty(editedIndex: Int, editedPropertyName: String, editedPropertyValue: String) {
        // Any failure, such as an index outside screen.attributes, is only printed and then
        // ignored.
        try {
            screen.attributes[editedIndex].name = editedPropertyName
            screen.attributes[editedIndex].value = editedPropertyValue
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }
}

package com.walletconnect

/** What a properties row reports to its screen: a row removed, a row's name or value edited. */
interface AttributeEditCallback {
    fun removeProperty(removedIndex: Int, removedPropertyName: String, removedPropertyValue: String)
    fun updateProperty(editedIndex: Int, editedPropertyName: String, editedPropertyValue: String)
}

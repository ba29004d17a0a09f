package com.walletconnect

import ly.img.android.pesdk.ui.model.state.UiConfigText

/**
 * A listener class for changes in a data list observed by the text UI configuration.
 *
 * On every change except the "before removal" callbacks, the item list of the [UiConfigText]
 * instance is cleared and rebuilt from the changed data.
 *
 * @property text The [UiConfigText] instance for which this listener is created.
 */
class UiConfigTextListListener(val text: UiConfigText) : ListChangeListener2 {
    override fun listInvalid(data: List<*>) {
        // Every handled change clears this list and rebuilds it from the whole of data, ignoring
        // index and count.
        val list = text.getFontPreviewList()
        list.clear()
        UiConfigText.addFontPreviews(text, data, list)
    }

    /**
     * The before-removal callbacks do nothing, because the rebuild happens once the removal has
     * completed.
     */
    override fun beforeListItemsRemoved(data: List<*>, index: Int, count: Int) {}

    override fun beforeListItemRemoved(data: List<*>, index: Int) {}

    override fun listItemRemoved(data: List<*>, index: Int) {
        val list = text.getFontPreviewList()
        list.clear()
        UiConfigText.addFontPreviews(text, data, list)
    }

    override fun listItemChanged(data: List<*>, index: Int) {
        val list = text.getFontPreviewList()
        list.clear()
        UiConfigText.addFontPreviews(text, data, list)
    }

    override fun listItemsRemoved(data: List<*>, index: Int, count: Int) {
        val list = text.getFontPreviewList()
        list.clear()
        UiConfigText.addFontPreviews(text, data, list)
    }

    override fun listItemAdded(data: List<*>, index: Int) {
        val list = text.getFontPreviewList()
        list.clear()
        UiConfigText.addFontPreviews(text, data, list)
    }

    override fun listItemsAdded(data: List<*>, index: Int, count: Int) {
        val list = text.getFontPreviewList()
        list.clear()
        UiConfigText.addFontPreviews(text, data, list)
    }
}

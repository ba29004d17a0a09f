// Stands in for part of img.ly's editor SDK, written from its callers (DataSourceAdapter, the filtered lists, UiConfigText, StickerToolPanel): a list that tells its listeners of its changes.
package com.walletconnect

interface ObservableList {
    fun addCallback(callback: ListChangeListener2)

    fun removeCallback(callback: ListChangeListener2)
}

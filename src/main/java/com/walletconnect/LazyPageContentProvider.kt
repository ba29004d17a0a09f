/*
 * Supplies a lazy layout with a block list that starts with one page interval, built from the key
 * factory and the content, at the given index.
 */
package com.walletconnect

class LazyPageContentProvider(
    pageContent: ComposableContent,
    @JvmField val keyFactory: ((index: Int) -> Any)?,
    index: Int,
) : androidx.compose.foundation.lazy.layout.e() {

    @JvmField
    val items = LazyBlockList()

    init {
        items.addBlock(
            index,
            PageInterval(keyFactory, pageContent)
        )
    }

    override fun i(): LazyBlockList = items
}

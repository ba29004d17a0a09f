// Stands in for part of img.ly's editor SDK: the worker task that copies a remote font to the cache,
// written from its caller (FontAsset).
package com.walletconnect

import ly.img.android.pesdk.backend.model.config.FontAsset

class FontSourceCacheTask(private val font: FontAsset, groupId: String) : ThreadTaskBase(groupId) {
    override fun run() {
        font.cacheSourceUri()
    }

    override fun isRunnable(): Boolean = true
}

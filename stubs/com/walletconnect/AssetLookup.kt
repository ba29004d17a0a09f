// Stands in for part of img.ly's editor SDK, written from its callers (the text designs): looks an asset up by its Kotlin class and id in the editor's asset config.
package com.walletconnect

import kotlin.reflect.KClass
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig

object xxb {
    /** The asset of [type] named [id]; throws when the config has none. */
    @JvmStatic
    fun j(config: AssetConfig, type: KClass<out AbstractAsset>, id: String): AbstractAsset =
        config.requireAsset(type.java, id)
}

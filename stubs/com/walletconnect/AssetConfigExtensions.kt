// Stands in for part of img.ly's editor SDK, written from its callers (the text designs): the asset
// of a Kotlin class with an id (also by the smart sticker drawables).
package com.walletconnect

import kotlin.reflect.KClass
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig

/** The asset of [type] with [id]; throws where there is none. */
@Suppress("UNCHECKED_CAST")
fun <T : AbstractAsset> AssetConfig.requireAsset(type: KClass<T>, id: String): T = requireAsset(type.java, id) as T

/** The asset of [type] with [id]; throws where there is none. */
fun <T : AbstractAsset> AssetConfig.requireAssetById(type: KClass<T>, id: String): T = requireAsset(type, id)

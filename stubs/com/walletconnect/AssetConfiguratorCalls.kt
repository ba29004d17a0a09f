// Stands in for part of img.ly's editor SDK, written from its caller (AssetConfigurator, the
// generated asset configuration): the short names by which that configuration calls the settings
// holder, the asset settings and their config maps. Each forwards to the member named beside it.
package com.walletconnect

import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import ly.img.android.pesdk.linker.ConfigMap

/** [SettingsHolderInterface.getSettingsModel]: the settings model of class [c]. */
internal fun <T : StateObservable> SettingsHolderInterface.D(c: Class<T>): T = getSettingsModel(c)

/** [AssetConfig.getOrCreateConfigMap]: the config map of the assets of [type]. */
internal fun AssetConfig.M(type: Class<*>): ConfigMap<AbstractAsset> = getOrCreateConfigMap(type)

/** [AssetConfig.addAssets]: adds [assets] to the config maps of their types. */
internal fun AssetConfig.H(vararg assets: AbstractAsset) = addAssets(*assets)

/** [ConfigMap.add]: adds [asset], replacing the asset of the same id. */
internal fun ConfigMap<AbstractAsset>.h(asset: AbstractAsset) = add(asset)

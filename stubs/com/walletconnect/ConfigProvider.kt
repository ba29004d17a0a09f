// Stands in for the img.ly editor's state key interface, written from CameraState's PROPERTIES.
package com.walletconnect

/** A settings key that carries its [ly.img.android.pesdk.utils.ConfigItem] (name and default value). */
interface ConfigProvider {
    val config: ly.img.android.pesdk.utils.ConfigItem
}

package com.walletconnect

import ly.img.android.pesdk.backend.layer.base.GlLayerBase

class SetupInit<T : Any>(
    val layer: GlLayerBase,
    val initializer: () -> T
) {
    @Suppress("UNCHECKED_CAST")
    var _value: T? = SetupValue.UNINITIALIZED as T?

    init {
        // Registers itself with the layer during construction.
        layer.setupBlocks.add(this)
    }

    /**
     * Never calls initializer. It returns whatever _value currently holds.
     */
    fun getValue(property: PropertyRef): T {
        @Suppress("UNCHECKED_CAST")
        return _value as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String = (_value as T).toString()
}

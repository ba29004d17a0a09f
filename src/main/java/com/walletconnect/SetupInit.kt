package com.walletconnect

import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.layer.base.GlLayer

class SetupInit<T : Any>(
    val layer: GlLayer,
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
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        @Suppress("UNCHECKED_CAST")
        return _value as T
    }

    /** Builds the value from [initializer]; the layer calls it once its GL setup runs. */
    fun initialize() {
        _value = initializer()
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String = (_value as T).toString()
}

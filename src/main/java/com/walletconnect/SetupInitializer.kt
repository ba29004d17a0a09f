package com.walletconnect

import kotlin.reflect.KProperty

/**
 * Delegate whose value starts as Markers.unsetMarker. T is erased, so as? T does not reject a wrongly
 * typed value, and reading throws only when value is null.
 */
class SetupInitializer<out T : Any>(
    val operation: RenderOperation,
    val initializer: () -> T
) {

    /**
     * The value of the object.
     */
    var value: Any? = Markers.unsetMarker

    /**
     * Registers itself in the operation's setupBlocks while it is being constructed.
     */
    init {
        operation.setupBlocks.add(this)
    }

    /**
     * Returns the value of the object.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: RenderOperation, property: KProperty<*>): T = value as? T
        ?: throw NullPointerException("null cannot be cast to non-null type T of ly.img.android.pesdk.backend.operator.rox.RoxOperation.SetupInit")

    /** The value, for a local property delegated to this initializer. */
    operator fun getValue(thisRef: Nothing?, property: KProperty<*>): T = getValue(operation, property)

    /**
     * Returns the string form of the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun toString(): String = "${value as? T
        ?: throw NullPointerException("null cannot be cast to non-null type T of ly.img.android.pesdk.backend.operator.rox.RoxOperation.SetupInit")}"
}

// Stands in for part of img.ly's editor SDK, written from its caller (GlCameraInputCorrectionOperation, which sets RoxLoadOperation's preview texture through the property's delegate): a delegate's setter, setValue(thisRef, value, property), that hands the value to [set].
package com.walletconnect

import kotlin.reflect.KProperty

/** Sets a property to the value given, whatever the receiver and property handed along. */
class PropertySetter<T>(private val set: (T) -> Unit) {
    fun setValue(thisRef: Any?, value: T, property: KProperty<*>?) {
        set(value)
    }
}

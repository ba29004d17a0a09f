/*
 * Property delegate holding one value; setValue casts itself to LockableOptionProperty and throws
 * IllegalStateException once its options are locked.
 */
package com.walletconnect

abstract class ReadOnlyOptionDelegate(var value: Any?) {
    fun getValue(thisRef: Any?, property: DelegatedProperty) = this.value

    fun setValue(value: Any?, property: DelegatedProperty) {
        (this as LockableOptionProperty).apply {
            if (options.locked) throw IllegalStateException("Cannot modify readonly DescriptorRendererOptions")
            this@ReadOnlyOptionDelegate.value = value
        }
    }
}

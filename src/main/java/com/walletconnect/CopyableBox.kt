package com.walletconnect

/**
 * Holds a single value that can be copied from another box.
 */
class CopyableBox(var value: Any?) : CopyableValue() {
    override fun assign(other: CopyableValue) {
        // Throws ClassCastException unless other is a CopyableBox.
        val otherBoxed = other as CopyableBox
        value = otherBoxed.value
    }

    override fun copy(): CopyableValue {
        // The new box shares the same value reference.
        return CopyableBox(value)
    }
}

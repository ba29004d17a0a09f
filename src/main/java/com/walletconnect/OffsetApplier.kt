/*
 * Wraps another Compose applier and forwards every call to it. Indices are shifted by offset only
 * for operations at the top level. A down/up counter tracks nesting depth, and below the top level
 * indices pass through unchanged.
 */
package com.walletconnect

import androidx.compose.runtime.Applier
import androidx.compose.runtime.composeRuntimeError

/**
 * An applier that offsets the indices of top-level operations by [offset].
 */
class OffsetApplier(
    val applier: Applier<Any?>,
    val offset: Int
) : Applier<Any?> {
    var downCount = 0

    override val current: Any?
        get() {
            return applier.current
        }

    override fun down(node: Any?) {
        downCount++
        applier.down(node)
    }

    override fun up() {
        // An up with no matching down is an error, which keeps downCount from going negative and
        // keeps the top-level test sound.
        if (downCount <= 0) {
            composeRuntimeError("OffsetApplier up called with no corresponding down")
        }
        downCount--
        applier.up()
    }

    override fun insertTopDown(index: Int, instance: Any?) {
        // At the top level with offset 3, an insert at index 0 goes to index 3. After one down,
        // the same insert stays at 0.
        val localIndex = if (downCount == 0) index + offset else index
        applier.insertTopDown(localIndex, instance)
    }

    override fun insertBottomUp(index: Int, instance: Any?) {
        val localIndex = if (downCount == 0) index + offset else index
        applier.insertBottomUp(localIndex, instance)
    }

    override fun remove(index: Int, count: Int) {
        val localIndex = if (downCount == 0) index + offset else index
        applier.remove(localIndex, count)
    }

    override fun move(from: Int, to: Int, count: Int) {
        val localFrom = if (downCount == 0) from + offset else from
        val localTo = if (downCount == 0) to + offset else to
        applier.move(localFrom, localTo, count)
    }

    override fun clear() {
        composeRuntimeError("Clear is not valid on OffsetApplier")
    }
}

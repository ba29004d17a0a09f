// Names of the editor UI (img.ly) and library classes under the obfuscated names that the editor's UI files use.
package com.walletconnect

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Reads as LifecycleOwner. */
typealias t85 = LifecycleOwner

/** Reads as DefaultLifecycleObserver, with [i] one of its lifecycle callbacks (empty by default). */
interface s32 : DefaultLifecycleObserver {
    fun i(owner: t85) {}
}

/** [this] kept within [min]..[max] (reads as MathUtils.clamp). */
fun Long.clamp(min: Long, max: Long): Long = MathUtils.clamp(this, min, max)

/** Reads as the marker of the filter assets that take an intensity (LUT and duotone filters). */
typealias w23 = SettingsMarker

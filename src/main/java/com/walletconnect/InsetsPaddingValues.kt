/*
 * Exposes a snapshot of inset sizes as Compose WindowInsets. Each side getter ignores density and
 * layout direction and returns the stored value. Equality compares only the snapshots, while the
 * hash and text form use the name.
 */
package com.walletconnect

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class InsetsPaddingValues(
    insets: InsetsSnapshot,
    private val name: String,
) : WindowInsets {
    /**
     * Keeping the snapshot in mutableStateOf means Compose tracks reads of the sides, and
     * assigning `insets` later invalidates those readers.
     */
    private var insetsState by mutableStateOf(insets)
    var insets: InsetsSnapshot
        get() = insetsState
        set(value) {
            insetsState = value
        }

    override fun getLeft(density: Density, layoutDirection: LayoutDirection) =
        insets.left

    override fun getTop(density: Density) = insets.top

    override fun getRight(density: Density, layoutDirection: LayoutDirection) =
        insets.right

    override fun getBottom(density: Density) = insets.bottom

    override fun equals(other: Any?) =
        other === this || (other is InsetsPaddingValues && insets == other.insets)

    override fun hashCode() = name.hashCode()

    override fun toString() =
        "$name(left=${insets.left}, top=${insets.top}, " +
            "right=${insets.right}, bottom=${insets.bottom})"
}

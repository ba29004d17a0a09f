package com.walletconnect

import androidx.compose.animation.core.f
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.ui.unit.LayoutDirection

class TransitionSizeState(
    val transition: f<*>,
    var contentAlignment: ContentAligner,
    private val layoutDirection: LayoutDirection
) : TransitionStateScope {
    /**
     * Starts as packed zero until a real size is written.
     */
    val size: ParcelableSnapshotMutableState<*> = SnapshotStateFactory.createState(PackedSize(0L))
    val animatedSizes = LinkedHashMap<Any?, Any?>()
    /**
     * Null means no override, so getSize falls back to the measured size.
     */
    var pendingState: StateHolder? = null

    override fun startState(): Any? = transition.c().a()

    override fun endState(): Any? = transition.c().c()

    companion object {
        // Fails with ClassCastException unless contentAlignment is an OffsetAligner, and
        // aligns using the layout direction passed in.
        @JvmStatic
        fun alignToOffset(state: TransitionSizeState, size: Long, layoutSize: Long): Long =
            (state.contentAlignment as OffsetAligner).align(size, layoutSize, state.layoutDirection)

        // Prefers the pending state's size over the measured one when present.
        @JvmStatic
        fun getSize(state: TransitionSizeState): Long {
            // Both holders must contain a PackedSize or the cast fails.
            val pending = state.pendingState
            return if (pending != null) (pending.value as PackedSize).packedValue
            else (state.size.value as PackedSize).packedValue
        }
    }
}

/*
 * Exposes the given transition as ys and keeps animationTime in snapshot state starting at
 * kb4(0L).
 */
package com.walletconnect

import androidx.compose.animation.core.f
import androidx.compose.runtime.ParcelableSnapshotMutableState

internal class TransitionHolder<T>(
    override val transition: f<T>
) : ys {
    val animationTime: ParcelableSnapshotMutableState<kb4> = s74.j(kb4(0L))
}

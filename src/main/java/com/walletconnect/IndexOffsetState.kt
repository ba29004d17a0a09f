/*
 * Holds index and offset arrays as Compose snapshot states, plus an IndexAnimatable started at the
 * first index, or at 0 for an empty array. The object itself is passed as the states' policy, and
 * its a method compares two IntArrays by content rather than by reference.
 */
package com.walletconnect

import androidx.compose.runtime.ParcelableSnapshotMutableState
import java.util.Arrays

class IndexOffsetState(
    initialIndices: IntArray,
    initialOffsets: IntArray,
    val fillIndices: Function2<*, *, *>,) : fd8 {

    val indices: ParcelableSnapshotMutableState

    val offsets: ParcelableSnapshotMutableState

    val animatable: IndexAnimatable

    var cachedValue: Any? = null

    init {
        indices = ComposeState.mutableStateWithPolicy(initialIndices, this)
        offsets = ComposeState.mutableStateWithPolicy(initialOffsets, this)
        val initialIndexValue: Int = initialIndices.firstOrNull() ?: 0
        animatable = IndexAnimatable(initialIndexValue, 90, 200)
    }

    override fun a(a: Any?, b: Any?): Boolean {
        val indicesA = a as IntArray
        val indicesB = b as IntArray
        return Arrays.equals(indicesA, indicesB)
    }
}

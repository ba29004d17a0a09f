/*
 * Counts pins of one item. The first acquire adds the holder to the shared list and pins the
 * holder held in nextHolder, keeping it as the parent. The last release removes the holder and
 * releases that parent. Counts and links live in snapshot state, so Compose readers see changes.
 */
package com.walletconnect

import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ParcelableSnapshotMutableState

/**
 * Reference-counted pin of [key] in [pinnedItems]. While pinned, it also pins the holder found
 * in [nextHolder] and remembers it in [parentHolder].
 */
class PinnedItemHolder(
    @JvmField val key: Any?,
    @JvmField val pinnedItems: PinnedItemList
) : Pinnable {
    @JvmField
    val index: ParcelableSnapshotMutableIntState = IntStateFactory.intStateOf(-1)

    @JvmField
    val count: ParcelableSnapshotMutableIntState = IntStateFactory.intStateOf(0)

    @JvmField
    val parentHolder: ParcelableSnapshotMutableState<PinnedItemHolder?> =
        StateFactory.stateOf<PinnedItemHolder?>(null)

    val pinCount: Int
        get() = count.d()

    @JvmField
    val nextHolder: ParcelableSnapshotMutableState<Pinnable?> = StateFactory.stateOf<Pinnable?>(null)

    fun acquire(): PinnedItemHolder {
        if (pinCount == 0) {
            pinnedItems.items.add(this)
            // nextHolder is read only on the first acquire; changing it while pinned does not move
            // the parent pin.
            parentHolder.value = (nextHolder.value as PinnedItemHolder?)?.acquire()
        }
        // Example: two acquires then one release leave the count at 1 and the holder still listed.
        count.e(pinCount + 1)
        return this
    }

    fun release() {
        // A release with no matching acquire throws IllegalStateException.
        check(pinCount > 0) {
            "Release should only be called once"
        }

        count.e(pinCount - 1)
        if (pinCount == 0) {
            pinnedItems.items.remove(this)
            parentHolder.value?.release()
            parentHolder.value = null
        }
    }
}

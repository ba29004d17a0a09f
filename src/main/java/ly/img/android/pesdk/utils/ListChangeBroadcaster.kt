/*
 * Fans out every list-change callback to all listeners held in the inherited WeakCallSet, so one
 * broadcaster can be registered as a single ListChangeListener2 while many listeners receive the
 * events. Each override walks the set's iterator and forwards its arguments unchanged, in
 * iteration order, without filtering or batching.
 */
package ly.img.android.pesdk.utils

import com.walletconnect.ListChangeListener2

/**
 * Being both the set and a listener, one broadcaster can be added to another broadcaster's set.
 */
class ListChangeBroadcaster : WeakCallSet<ListChangeListener2>(), ListChangeListener2 {
    override fun beforeListItemRemoved(data: List<*>, index: Int) {
        // No exception is caught, so a listener that throws stops delivery to the listeners after
        // it.
        val iterator = iterator()
        while (iterator.hasNext()) {
            iterator.next().beforeListItemRemoved(data, index)
        }
    }

    /**
     * A ranged event goes out as one call, e.g. index 3 and count 2, and is not split into
     * per-item calls.
     */
    override fun beforeListItemsRemoved(data: List<*>, index: Int, count: Int) {
        val iterator = iterator()
        while (iterator.hasNext()) {
            iterator.next().beforeListItemsRemoved(data, index, count)
        }
    }

    override fun listInvalid(data: List<*>) {
        val iterator = iterator()
        while (iterator.hasNext()) {
            iterator.next().listInvalid(data)
        }
    }

    override fun listItemAdded(data: List<*>, index: Int) {
        val iterator = iterator()
        while (iterator.hasNext()) {
            iterator.next().listItemAdded(data, index)
        }
    }

    override fun listItemChanged(data: List<*>, index: Int) {
        val iterator = iterator()
        while (iterator.hasNext()) {
            iterator.next().listItemChanged(data, index)
        }
    }

    override fun listItemRemoved(data: List<*>, index: Int) {
        val iterator = iterator()
        while (iterator.hasNext()) {
            iterator.next().listItemRemoved(data, index)
        }
    }

    override fun listItemsAdded(data: List<*>, index: Int, count: Int) {
        val iterator = iterator()
        while (iterator.hasNext()) {
            iterator.next().listItemsAdded(data, index, count)
        }
    }

    override fun listItemsRemoved(data: List<*>, index: Int, count: Int) {
        val iterator = iterator()
        while (iterator.hasNext()) {
            iterator.next().listItemsRemoved(data, index, count)
        }
    }
}

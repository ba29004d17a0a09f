/*
 * Walks a PersistentHashMapBuilder's trie along the cursor path from TrieMapBaseIterator, noting
 * the key under the cursor on each next so remove can delete it from the builder. next throws when
 * builder.modCount differs from expectedModCount. remove resyncs that count and, if entries
 * remain, calls seekKey to rebuild the path from the new root. remove is allowed once per next.
 */
package com.walletconnect

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

open class PersistentHashMapIterator<K, V>(
    val builder: PersistentHashMapBuilder<K, V>,
    path: Array<TrieNodeCursor>
) : TrieMapBaseIterator(builder.root, path) {

    var currentKey: K? = null
    var canRemove: Boolean = false
    var expectedModCount: Int = builder.modCount

    // Rebuilds the iterator path from the given node down to the entry holding key
    fun seekKey(hash: Int, node: MapOwnership, key: Any?, level: Int) {
        // Each level uses five hash bits, so level 2 reads bits 10 to 14; from level 7 on (keyPos
        // 35) the hash is used up and the node is a collision node.
        val keyPos = level * 5
        val path = this.path

        if (keyPos > 30) {
            // Collision node: keys are scanned linearly
            val entry: TrieNodeCursor = path[level]
            val buffer: Array<Any?> = node.buffer
            val size: Int = buffer.size
            entry.buffer = buffer
            entry.dataSize = size
            entry.index = 0

            // Keys sit at even indices with their values after them, so the scan steps by two; the
            // key is expected to be present.
            while (path[level].buffer[path[level].index] != key) {
                path[level].index += 2
            }

            this.pathLastIndex = level
            return
        }

        // Hash 42 at level 0 gives 42 and 31 = 10, so bitMask is 1 shl 10 = 1024.
        val bitMask: Int = 1 shl ((hash shr keyPos) and 0x1f)

        if (node.hasEntryAt(bitMask)) {
            val index: Int = node.entryKeyIndex(bitMask)
            val entry: TrieNodeCursor = path[level]
            val buffer: Array<Any?> = node.buffer
            // Inline entries fill the front of the buffer as key-value pairs, so dataSize is twice
            // the number of set dataMap bits.
            val size: Int = Integer.bitCount(node.dataMap) * 2
            entry.buffer = buffer
            entry.dataSize = size
            entry.index = index
            this.pathLastIndex = level

        } else {
            val bitmapIndex: Int = node.nodeIndex(bitMask)

            val child: MapOwnership = node.nodeAtIndex(bitmapIndex)
            val entry: TrieNodeCursor = path[level]
            val buffer: Array<Any?> = node.buffer
            val size: Int = Integer.bitCount(node.dataMap) * 2
            entry.buffer = buffer
            entry.dataSize = size
            entry.index = bitmapIndex

            seekKey(hash, child, key, level + 1)
        }
    }

    override fun next(): Any? {
        if (builder.modCount != expectedModCount) throw ConcurrentModificationException()
        if (!hasNextElement) throw NoSuchElementException()
        val currentEntry = path[pathLastIndex]

        val currentElement: Any? = currentEntry.buffer[currentEntry.index]
        currentKey = currentElement as K
        canRemove = true
        return super.next()
    }

    override fun remove() {
        if (!canRemove) throw IllegalStateException()
        // When entries remain, the key under the cursor is saved so the path can be rebuilt to it
        // after the removal reshapes the trie.
        if (hasNextElement) {
            if (!hasNextElement) throw NoSuchElementException()
            val currentEntry = path[pathLastIndex]
            val keyToBeRemoved = currentEntry.buffer[currentEntry.index] as K
            CollectionCasts.asMutableMap(builder).remove(currentKey)

            seekKey(keyToBeRemoved.hashCode(), builder.root, keyToBeRemoved, 0)
        } else {
            CollectionCasts.asMutableMap(builder).remove(currentKey)
        }
        currentKey = null
        canRemove = false
        // This remove changed the builder's count itself, so it is adopted here or the next call
        // to next would throw.
        expectedModCount = builder.modCount
    }
}

/*
 * Presents one map as a mutable set of its entries, keys or values. Reads and single removals go
 * straight to the map. Bulk removals that can drop many entries read the current record's map and
 * modification counter together and build a new map from it. They then write that map under the
 * snapshot lock only if the counter is unchanged, looping otherwise, and call notifyWrite after
 * each attempt. Every add path ends in immutable(), which never returns normally.
 */
package com.walletconnect

import androidx.compose.runtime.snapshots.current
import androidx.compose.runtime.snapshots.currentSnapshot
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.notifyWrite
import androidx.compose.runtime.snapshots.writableRecord

/**
 * Entry, key or value view of a [KeyValueMap], chosen by [kind]:
 * 0 for entries, 1 for keys, anything else for values.
 *
 * Adding is not supported; removals write through to the map.
 */
class StateMapView<K, E, T>(
  map: KeyValueMap<K, E>,
  @JvmField val kind: Int
) : AbstractMapSet<T>(map) {

  /**
   * Keeps only keys listed in elements, which are copied into a set for hash lookups. Example:
   * {a=1, b=2, c=3} with [a, c] drops b and returns true.
   */
  private fun retainKeys(elements: Collection<*>): Boolean {
    val primitiveElements = elements.toSet()
    var removed = false
    // Rebuild from the current record and retry until the write lands on an unchanged record.
    do {
      // The counter seen at read time; a later mismatch shows another write came in between.
      val currentModification: Int
      // stateMapLock makes the map and its counter a consistent pair.
      val oldMap = synchronized(stateMapLock) {
        @Suppress("UNCHECKED_CAST")
        val currentRecord = current(map.firstStateRecord as MapStateRecord<K, E>)
        currentModification = currentRecord.modification
        currentRecord.map
      }
      val builder = oldMap.builder()
      for (entry in map.entries) {
        if (!primitiveElements.contains(entry.key)) {
          builder.remove(entry.key)
          removed = true
        }
      }
      val newMap = builder.build()
      // When nothing was dropped, the method returns without writing or notifying.
      if (newMap == oldMap) return removed
      @Suppress("UNCHECKED_CAST")
      val record = map.firstStateRecord as MapStateRecord<K, E>
      var updated = false
      // The snapshot lock is taken first and stateMapLock inside it, the same nesting in every
      // write loop of this class.
      val snapshot = synchronized(lock) {
        val writeSnapshot = currentSnapshot()
        val writable = record.writableRecord(map, writeSnapshot)
        synchronized(stateMapLock) {
          // A changed counter means newMap was built from stale data; it is discarded and the loop
          // rebuilds from the fresh record.
          if (writable.modification == currentModification) {
            writable.map = newMap
            writable.modification++
            updated = true
          }
        }
        writeSnapshot
      }
      // Runs after each pass, even when the counter check failed.
      notifyWrite(snapshot, map)
    } while (!updated)
    return removed
  }

  /**
   * Same loop as retainKeys, but tests values: {a=1, b=2, c=1} with [1] drops only b and returns
   * true.
   */
  private fun retainValues(elements: Collection<*>): Boolean {
    val primitiveElements = elements.toSet()
    var removed = false
    // Rebuild from the current record and retry until the write lands on an unchanged record.
    do {
      val currentModification: Int
      val oldMap = synchronized(stateMapLock) {
        @Suppress("UNCHECKED_CAST")
        val currentRecord = current(map.firstStateRecord as MapStateRecord<K, E>)
        currentModification = currentRecord.modification
        currentRecord.map
      }
      val builder = oldMap.builder()
      for (entry in map.entries) {
        if (!primitiveElements.contains(entry.value)) {
          builder.remove(entry.key)
          removed = true
        }
      }
      val newMap = builder.build()
      if (newMap == oldMap) return removed
      @Suppress("UNCHECKED_CAST")
      val record = map.firstStateRecord as MapStateRecord<K, E>
      var updated = false
      val snapshot = synchronized(lock) {
        val writeSnapshot = currentSnapshot()
        val writable = record.writableRecord(map, writeSnapshot)
        synchronized(stateMapLock) {
          if (writable.modification == currentModification) {
            writable.map = newMap
            writable.modification++
            updated = true
          }
        }
        writeSnapshot
      }
      notifyWrite(snapshot, map)
    } while (!updated)
    return removed
  }

  /**
   * elements is ignored; the Nothing type lets callers use the call as any result.
   */
  fun throwUnsupported(elements: Collection<*>): Nothing =
    immutable()


  /**
   * Each kind throws, so a view never adds to the map.
   */
  override fun add(element: T): Boolean = when (kind) {
    0 -> immutable()
    1 -> immutable()
    else -> immutable()
  }

  override fun addAll(elements: Collection<T>): Boolean = throwUnsupported(elements)
  /**
   * A null value for a missing key equals map[key], so an entry with an absent key and a null
   * value is reported as contained.
   */
  override fun contains(element: T): Boolean = when (kind) {
    0 -> {
      if (element is MutableMap.MutableEntry<*, *>) map[element.key] == element.value else false
    }
    1 -> map.containsKey(element)
    else -> map.containsValue(element)
  }

  /**
   * An empty collection gives true, since all on no elements is true.
   */
  override fun containsAll(elements: Collection<T>): Boolean {
    return elements.all {
      when (kind) {
        0 -> contains(it)
        1 -> map.containsKey(it)
        else -> map.containsValue(it)
      }
    }
  }

  /**
   * Every iterator starts from the entries of the map's readable record and gets 0, 1 or 2 to
   * match kind.
   */
  override fun iterator(): MutableIterator<T> = when (kind) {
    0 -> MapIterator(map, map.readable().map.entries.iterator(), 0)
    1 -> MapIterator(map, map.readable().map.entries.iterator(), 1)
    else -> MapIterator(map, map.readable().map.entries.iterator(), 2)
  }


  /**
   * Key removal reports true only when the removed value was non-null; entry removal also needs an
   * equal value.
   */
  override fun remove(element: T): Boolean = when (kind) {
    0 -> {
      if (element is MutableMap.MutableEntry<*, *> && map[element.key] == element.value) map.remove(element.key) != null else false
    }
    1 -> map.remove(element) != null
    else -> {
      // Removes the first entry holding the value
      val entry = map.entries.firstOrNull { it.value == element }
      if (entry != null) {
        map.remove(entry.key)
        true
      } else false
    }
  }


  /**
   * Entries and keys go through one map.remove per element, each a separate write; values use the
   * retry loop so all matches go in one write.
   */
  override fun removeAll(elements: Collection<T>): Boolean {
    return when (kind) {
      0 -> {
        var result = false
        for (element in elements) {
          // Every element must be a Map.Entry, or the cast throws.
          val key = (element as Map.Entry<*, *>).key
          if (map[key] == (element as Map.Entry<*, *>).value && map.remove(key) != null) result = true
        }
        result
      }
      1 -> {
        var result = false
        for (element in elements) {
          // result turns true only when the removed value was non-null.
          if (map.remove(element) != null) result = true
        }
        result
      }
      else -> {
        val primitiveElements: Set<Any?> = elements.toSet()
        var removed = false
        // Rebuild from the current record and retry until the write lands on an unchanged record.
        do {
          val currentModification: Int
          val oldMap = synchronized(stateMapLock) {
            @Suppress("UNCHECKED_CAST")
            val currentRecord = current(map.firstStateRecord as MapStateRecord<K, E>)
            currentModification = currentRecord.modification
            currentRecord.map
          }
          val builder = oldMap.builder()
          for (entry in map.entries) {
            // Unlike retainValues, the test is not negated: {a=1, b=2, c=1} minus [1] leaves
            // {b=2}.
            if (primitiveElements.contains(entry.value)) {
              builder.remove(entry.key)
              removed = true
            }
          }
          val newMap = builder.build()
          if (newMap == oldMap) return removed
          @Suppress("UNCHECKED_CAST")
          val record = map.firstStateRecord as MapStateRecord<K, E>
          var updated = false
          val snapshot = synchronized(lock) {
            val writeSnapshot = currentSnapshot()
            val writable = record.writableRecord(map, writeSnapshot)
            synchronized(stateMapLock) {
              if (writable.modification == currentModification) {
                writable.map = newMap
                writable.modification++
                updated = true
              }
            }
            writeSnapshot
          }
          notifyWrite(snapshot, map)
        } while (!updated)
        removed
      }
    }
  }


  /**
   * Entries are matched on both key and value; keys and values use the private helpers.
   */
  override fun retainAll(elements: Collection<T>): Boolean {
    return when (kind) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val retained = elements.associate { (it as Map.Entry<K, E>).toPair() }
        var removed = false
        // Rebuild from the current record and retry until the write lands on an unchanged record.
        do {
          val currentModification: Int
          val oldMap = synchronized(stateMapLock) {
            @Suppress("UNCHECKED_CAST")
            val currentRecord = current(map.firstStateRecord as MapStateRecord<K, E>)
            currentModification = currentRecord.modification
            currentRecord.map
          }
          val builder = oldMap.builder()
          for (entry in map.entries) {
            // Without containsKey, an entry with a null value would survive when its key is not
            // listed, because retained[key] is then null as well.
            if (!(retained.containsKey(entry.key) && retained[entry.key] == entry.value)) {
              builder.remove(entry.key)
              removed = true
            }
          }
          val newMap = builder.build()
          if (newMap == oldMap) return removed
          @Suppress("UNCHECKED_CAST")
          val record = map.firstStateRecord as MapStateRecord<K, E>
          var updated = false
          val snapshot = synchronized(lock) {
            val writeSnapshot = currentSnapshot()
            val writable = record.writableRecord(map, writeSnapshot)
            synchronized(stateMapLock) {
              if (writable.modification == currentModification) {
                writable.map = newMap
                writable.modification++
                updated = true
              }
            }
            writeSnapshot
          }
          notifyWrite(snapshot, map)
        } while (!updated)
        removed
      }
      1 -> retainKeys(elements)
      else -> retainValues(elements)
    }
  }
}

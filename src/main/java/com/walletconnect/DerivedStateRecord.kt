/*
 * Holds the cached value of a derived state for one snapshot, together with what is needed to
 * decide whether it can be reused. isValid compares the stored snapshotId and writeCount with the
 * snapshot and, on a mismatch, recomputes a hash over the dependencies; if it equals currentHash
 * the cache is kept and the stored id and count are refreshed. Reads of dependencies and updates
 * of the id and count happen under a lock on d.c.
 */
package com.walletconnect

import androidx.compose.runtime.i
import androidx.compose.runtime.snapshots.d

class DerivedStateRecord() : StateRecord() {
  var dependencies: DependencyMap? = null

  var cachedValue: Any? = UNSET

  var currentHash: Int = 0

  var snapshotId: Int = 0

  var writeCount: Int = 0

  override fun create(): StateRecord = DerivedStateRecord()

  /**
   * snapshotId and writeCount are not copied, so the target keeps its own pair and its next
   * isValid falls back to comparing hashes unless that pair already matches.
   */
  override fun assign(value: StateRecord) {
    val derivedStateRecord = value as DerivedStateRecord
    dependencies = derivedStateRecord.dependencies
    cachedValue = derivedStateRecord.cachedValue
    currentHash = derivedStateRecord.currentHash
  }

  fun computeHash(derivedState: DerivedState<*>, snapshot: Snapshot): Int {
    // A null dependency map skips the block and returns 7, the same seed the loop starts from.
    synchronized(d.c) { dependencies }?.let { dependencies ->
      var hash = 7
      val observers = ComposeState.derivedStateObservers()
      for (index in 0 until observers.size) {
        (observers.content[index] as DerivedStateObserver).b(derivedState)
      }
      // The finally notifies the observers again even if reading a dependency throws, so each
      // earlier call is always paired.
      try {
        for (index in 0 until dependencies.size) {
          val stateObject = dependencies.keys[index] as StateObject
          val token = (dependencies.values[index] as Number).toInt()

          // Only entries whose value is 1 feed the hash; all others are skipped.
          if (token == 1) {
            val first = if (stateObject is i<*>) {
              stateObject.c(
                d.j(stateObject.c, snapshot) as DerivedStateRecord,
                snapshot,
                false,
                stateObject.a
              )
            } else {
              d.j(stateObject.h(), snapshot)
            }

            // For example, hash 7, identity hash 100 and a of 2 give 31 * (31 * 7 + 100) + 2 =
            // 9829.
            hash = 31 * (31 * hash + System.identityHashCode(first)) + first.a
          }
        }
      } finally {
        for (index in 0 until observers.size) {
          (observers.content[index] as DerivedStateObserver).a(derivedState)
        }
      }

      return hash
    }
    return 7
  }

  fun isValid(derivedState: DerivedState<*>, snapshot: Snapshot): Boolean {
    var invalid: Boolean
    synchronized(d.c) {
      invalid = snapshotId != snapshot.d() || writeCount != snapshot.h()
    }

    // A value still equal to UNSET is never valid, whatever the snapshot.
    return cachedValue !== UNSET &&
      (!invalid || currentHash == computeHash(derivedState, snapshot)).also {
        if (it && invalid) {
          synchronized(d.c) {
            snapshotId = snapshot.d()
            writeCount = snapshot.h()
          }
        }
      }
  }

  companion object {
    val UNSET = Any()
  }
}

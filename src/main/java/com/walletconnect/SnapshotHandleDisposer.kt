/*
 * Unregisters a callback. Type 0 removes a two-argument function from d.h; any other type removes
 * a one-argument function from d.i and then calls d.a().
 */
package com.walletconnect

import kotlin.jvm.internal.Lambda

class SnapshotHandleDisposer(
  private val handle: Lambda<*>,
  private val type: Int
) : RegistrationHandle {
  override fun dispose() {
    when (type) {
      0 -> {
        synchronized(androidx.compose.runtime.snapshots.d.c_3) {
          // The cast throws if the handle's arity does not match type.
          androidx.compose.runtime.snapshots.d.h.remove(handle as Function2<*, *, *>)
        }
      }
      else -> {
        synchronized(androidx.compose.runtime.snapshots.d.c_3) {
          androidx.compose.runtime.snapshots.d.i.remove(handle as Function1<*, *>)
        }
        androidx.compose.runtime.snapshots.d.a()
      }
    }
  }
}

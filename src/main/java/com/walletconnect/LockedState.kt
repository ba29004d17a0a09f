/*
 * Bundles a coroutine Mutex with a Compose state that holds an optional NotificationDismissState,
 * which starts as null.
 */
package com.walletconnect

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.sync.Mutex

class LockedState {
    val mutex = Mutex()
    val state = mutableStateOf<NotificationDismissState?>(null)
}

/*
 * Holds the snackbar currently shown as Compose state and serialises requests so only one is
 * visible at a time. Under a mutex, show stores a wb8 built from the event and its continuation. A
 * later request waits for the lock until the current continuation is resumed or cancelled.
 */
package com.walletconnect

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.walletconnect.web3.modal.ui.components.internal.snackbar.SnackBarEventType
import com.walletconnect.web3.modal.ui.components.internal.snackbar.SnackbarDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SnackBarState(private val scope: CoroutineScope) {
    private val state: MutableState<wb8?> = mutableStateOf(null)
    private val mutex = Mutex()

    companion object {
        @JvmStatic
        fun showLinkCopiedSnack(snackBar: SnackBarState) {
            val duration: SnackbarDuration = SnackbarDuration.SHORT
            // Launching in the held scope lets callers that are not suspending trigger the snack.
            snackBar.scope.launch {
                snackBar.show(SnackBarEventType.SUCCESS, "Link copied", duration)
            }
        }
    }

    // Shows one event at a time and suspends until it is resumed through its continuation
    suspend fun show(type: SnackBarEventType, message: String, duration: SnackbarDuration) =
        mutex.withLock {
            try {
                suspendCancellableCoroutine { continuation ->
                    state.value = wb8(type, message, duration, continuation)
                }
            } finally {
                // Runs on both resume and cancellation, so a cancelled show never leaves its event
                // in state.
                state.value = null
            }
        }
}

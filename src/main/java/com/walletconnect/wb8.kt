/*
 * Snackbar event that carries its type, message and duration and, on dismiss, resumes the
 * suspended caller that waits on it with Dismissed.
 */
package com.walletconnect

import com.walletconnect.web3.modal.ui.components.internal.snackbar.SnackBarEvent
import com.walletconnect.web3.modal.ui.components.internal.snackbar.SnackBarEventType
import com.walletconnect.web3.modal.ui.components.internal.snackbar.SnackBarResultState
import com.walletconnect.web3.modal.ui.components.internal.snackbar.SnackbarDuration
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class wb8(
    override val type: SnackBarEventType,
    override val message: String,
    override val duration: SnackbarDuration,
    private val continuation: CancellableContinuation<SnackBarResultState>
) : SnackBarEvent {

    override fun dismiss() {
        // The isActive check keeps a second dismiss, or one after the caller was cancelled or
        // already resumed, from resuming the continuation again, which would throw.
        if (continuation.isActive) {
            continuation.resume(SnackBarResultState.Dismissed)
        }
    }
}

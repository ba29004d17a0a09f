// Stand-ins for Web3Modal's snackbar types (Web3Modal is not served by any registry here), written
// from the tree's copies that use them in com/walletconnect (SnackBarState, wb8, ModalSnackbarHostKt):
// the event kind, its duration, how it ended, and the shown event that can be dismissed.
package com.walletconnect.web3.modal.ui.components.internal.snackbar

enum class SnackBarEventType { SUCCESS }

enum class SnackbarDuration { SHORT }

enum class SnackBarResultState { Dismissed }

interface SnackBarEvent {
    val type: SnackBarEventType
    val message: String
    val duration: SnackbarDuration

    fun dismiss()
}

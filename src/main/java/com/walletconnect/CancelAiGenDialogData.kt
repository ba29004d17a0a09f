/*
 * Immutable holder for a header, a description and two button labels.
 */
package com.walletconnect

data class CancelAiGenDialogData(
    val headerText: String,
    val descriptionText: String,
    val noButtonText: String,
    val yesButtonText: String
)

package com.walletconnect.web3.modal.ui.components.internal.root

import androidx.compose.runtime.Composer

// B reads as Composer.skipping (the restart lambda may skip when nothing changed).
internal fun Composer.B(): Boolean = skipping

// W reads as Composer.skipToGroupEnd (skip the body of the current group).
internal fun Composer.W() = skipToGroupEnd()

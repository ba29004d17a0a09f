package com.walletconnect

import com.walletconnect.modal.ui.components.common.`ModifiersKt$roundedClickable$1`

/**
 * Chains a clickable element onto this modifier that calls onClick.
 */
fun ChainedModifier.roundedClickable(onClick: () -> Unit): ChainedModifier =
    androidx.compose.ui.b.b(this, `ModifiersKt$roundedClickable$1`(false, Float.NaN, true, onClick))

package com.walletconnect

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp

/**
 * Chains a clickable element onto this modifier that calls onClick: an unbounded ripple of the
 * default radius, enabled.
 */
fun Modifier.roundedClickable(onClick: () -> Unit): Modifier =
    composed {
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(bounded = false, radius = Dp.Unspecified),
            enabled = true,
            onClick = onClick
        )
    }

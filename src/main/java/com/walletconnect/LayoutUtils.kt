/*
 * Shares a unit Scale2D and returns v from g, throwing IllegalStateException when v is null.
 */
package com.walletconnect

import androidx.compose.ui.node.g

val IdentityScale = Scale2D(1f, 1f)

fun g.requireLayoutOwner(): LayoutOwner =
    checkNotNull(v) { "LayoutNode should be attached to an owner" }

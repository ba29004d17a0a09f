/*
 * Pairs an animation value of type a with a mutable packed size; equals and toString handle the
 * size through PackedSize rather than as a plain Long, while anim is compared with its own equals.
 */
package com.walletconnect

import androidx.compose.animation.core.a

data class AnimData(
    val anim: a,
    var startSize: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimData) return false
        if (anim != other.anim) return false
        if (!PackedSize.areEqual(startSize, other.startSize)) return false
        return true
    }

    override fun toString(): String =
        "AnimData(anim=" + anim + ", startSize=" + PackedSize.format(startSize) + ")"
}

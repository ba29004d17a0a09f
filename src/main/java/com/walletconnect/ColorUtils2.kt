package com.walletconnect

import androidx.compose.ui.graphics.Color

/** ColorUtils2: Compose's Color on its packed long, as QuadLongKey reads it (areEqual is Color's ==, hashOf its hashCode). */
object ColorUtils2 {
    @JvmStatic
    fun areEqual(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

    @JvmStatic
    fun hashOf(value: Long): Int = Color(value.toULong()).hashCode()
}

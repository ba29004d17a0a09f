/*
 * Holds a coroutine semaphore limiting concurrent holders to the permit count, together with an
 * EXIF orientation policy; any two instances compare equal.
 */
package com.walletconnect

import coil.decode.ExifOrientationPolicy
import kotlinx.coroutines.sync.Semaphore

class DecodeLimiter(permits: Int, val orientationPolicy: ExifOrientationPolicy) {

    val semaphore = Semaphore(permits)

    override fun equals(other: Any?): Boolean = other is DecodeLimiter

    override fun hashCode(): Int = this::class.java.hashCode()
}

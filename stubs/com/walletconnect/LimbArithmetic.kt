// Stands in for the shrunk build's short names of Bouncy Castle's multi-word integer helpers (org.bouncycastle.math.raw Nat192 and Nat), written from their caller (FramePackProvider's 384-bit multiply and square); each call runs the served library's method.
package com.walletconnect

import org.bouncycastle.math.raw.Nat
import org.bouncycastle.math.raw.Nat192

/** Six-word (192-bit) numbers, as the 384-bit multiply and square use their halves. */
object Limbs192 {
    /** zz = x * y (12 words). */
    @JvmStatic
    fun mul(x: IntArray, y: IntArray, zz: IntArray) = Nat192.mul(x, y, zz)

    /** zz = x * x (12 words). */
    @JvmStatic
    fun square(x: IntArray, zz: IntArray) = Nat192.square(x, zz)

    /** Adds words 6..11 of [u] and 12..17 of [v] into both; returns the carry. */
    @JvmStatic
    fun addToEachOther(u: IntArray, v: IntArray): Int = Nat192.addToEachOther(u, 6, v, 12)

    /** Adds the six words of [x] at [xOff] and [cIn] to those of [z] at [zOff]; returns the carry. */
    @JvmStatic
    fun addTo(xOff: Int, zOff: Int, cIn: Int, x: IntArray, z: IntArray): Int = Nat192.addTo(x, xOff, z, zOff, cIn)

    /** z = |x[6..11] - y[0..5]|; true when x's upper half is the larger. */
    @JvmStatic
    fun diff(x: IntArray, y: IntArray, z: IntArray): Boolean = Nat192.diff(x, 6, y, 0, z, 0)
}

/** Numbers of any word length. */
object LimbArith {
    /** Adds the word [x] to [z] at [zPos] and carries up to word [len]; returns the carry. */
    @JvmStatic
    fun addWordAt(len: Int, x: Int, zPos: Int, z: IntArray): Int = Nat.addWordAt(len, x, z, zPos)

    /** Adds the [len] words of [x] to [z] at [zOff]; returns the carry. */
    @JvmStatic
    fun addTo(len: Int, zOff: Int, x: IntArray, z: IntArray): Int = Nat.addTo(len, x, 0, z, zOff)

    /** Subtracts the [len] words of [x] from [z] at [zOff]; returns the borrow (0 or -1). */
    @JvmStatic
    fun subFrom(len: Int, zOff: Int, x: IntArray, z: IntArray): Int = Nat.subFrom(len, x, 0, z, zOff)
}

/** Word products. */
object LimbMath {
    /** a * b + c + d, for unsigned 32-bit words held in longs (fits in 64 bits). */
    @JvmStatic
    fun mulAdd(a: Long, b: Long, c: Long, d: Long): Long = a * b + c + d
}

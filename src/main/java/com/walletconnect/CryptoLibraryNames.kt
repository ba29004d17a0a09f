package com.walletconnect

import com.google.zxing.qrcode.encoder.ByteMatrix
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import org.bouncycastle.crypto.digests.SHAKEDigest
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.math.ec.ECPoint
import org.bouncycastle.math.raw.Nat
import org.bouncycastle.math.raw.Nat192
import java.math.BigInteger

// ByteGrid reads as ZXing's QR encoder ByteMatrix.
typealias ByteGrid = ByteMatrix

// ByteGrid.bytes reads as ByteMatrix.getArray() (rows of cells, indexed [y][x]).
val ByteMatrix.bytes: Array<ByteArray>
    get() = array

// Digest2 reads as BouncyCastle's SHAKEDigest (an extendable-output digest; Digest2(256) is SHAKE256).
typealias Digest2 = SHAKEDigest

// Digest2.update(off, input, len) reads as SHAKEDigest.update(input, off, len).
fun SHAKEDigest.update(off: Int, input: ByteArray, len: Int) = update(input, off, len)

// Digest2.doFinal(off, out, len) reads as SHAKEDigest.doFinal(out, off, len): len bytes of output.
fun SHAKEDigest.doFinal(off: Int, out: ByteArray, len: Int): Int = doFinal(out, off, len)

// CurrencyData reads as BouncyCastle's ECDomainParameters.
typealias CurrencyData = ECDomainParameters

// CurrencyData.generator reads as ECDomainParameters.getG() (the base point).
val ECDomainParameters.generator: ECPoint
    get() = g

// CurrencyData.order reads as ECDomainParameters.getN().
val ECDomainParameters.order: BigInteger
    get() = n

// CurrencyData.cofactor reads as ECDomainParameters.getH().
val ECDomainParameters.cofactor: BigInteger
    get() = h

// CurrencyData.seed() reads as ECDomainParameters.getSeed().
fun ECDomainParameters.seed(): ByteArray? = getSeed()

// FieldOps.mul(x, y, zz) reads as BouncyCastle's Nat192.mul(x, y, zz): two 6-word values into a 12-word product.
fun FieldOps.mul(x: IntArray, y: IntArray, zz: IntArray) = Nat192.mul(x, y, zz)

// FieldOps.square(x, zz) reads as Nat192.square(x, zz): a 6-word value squared into 12 words.
fun FieldOps.square(x: IntArray, zz: IntArray) = Nat192.square(x, zz)

// FieldOps.addToEachOther(u, v) reads as Nat192.addToEachOther(u, 6, v, 12), the fold of a 24-word
// Karatsuba product's middle halves (the offsets its callers dropped).
fun FieldOps.addToEachOther(u: IntArray, v: IntArray): Int = Nat192.addToEachOther(u, 6, v, 12)

// FieldOps.addTo(xOff, zOff, cIn, x, z) reads as Nat192.addTo(x, xOff, z, zOff, cIn).
fun FieldOps.addTo(xOff: Int, zOff: Int, cIn: Int, x: IntArray, z: IntArray): Int = Nat192.addTo(x, xOff, z, zOff, cIn)

// FieldOps.diff(x, y, z) reads as Nat192.diff(x, 6, y, 0, z, 0): |high half - low half| of a 12-word value,
// true when the high half is not smaller.
fun FieldOps.diff(x: IntArray, y: IntArray, z: IntArray): Boolean = Nat192.diff(x, 6, y, 0, z, 0)

// BinaryFieldUtils reads as BouncyCastle's Nat, in the forms the 12-word Karatsuba steps call.
object BinaryFieldUtils {
    // addTo(len, zOff, x, z) reads as Nat.addTo(len, x, 0, z, zOff).
    @JvmStatic
    fun addTo(len: Int, zOff: Int, x: IntArray, z: IntArray): Int = Nat.addTo(len, x, 0, z, zOff)

    // subFrom(len, zOff, x, z) reads as Nat.subFrom(len, x, 0, z, zOff).
    @JvmStatic
    fun subFrom(len: Int, zOff: Int, x: IntArray, z: IntArray): Int = Nat.subFrom(len, x, 0, z, zOff)

    // addWordAt(len, x, zPos, z) reads as Nat.addWordAt(len, x, z, zPos).
    @JvmStatic
    fun addWordAt(len: Int, x: Int, zPos: Int, z: IntArray): Int = Nat.addWordAt(len, x, z, zPos)
}

// WordArith.mulAdd(a, b, c, d) reads as the inlined step of Nat192.square: a * b + c + d on unsigned
// 32-bit words held in Longs (the sum wraps as a 64-bit unsigned value).
object WordArith {
    @JvmStatic
    fun mulAdd(a: Long, b: Long, c: Long, d: Long): Long = a * b + c + d
}

// TypeSource reads as kotlin-reflect's TypeParameterDescriptor (the type parameter whose bound is being read).
typealias TypeSource = TypeParameterDescriptor

// TypeUsageAttributes reads as kotlin-reflect's JavaTypeAttributes.
typealias TypeUsageAttributes = JavaTypeAttributes

// TypeUsageAttributes(usage, isForAnnotationParameter, isMarkedNotNullable, flexibility) reads as
// JavaTypeAttributes(usage, INFLEXIBLE, isRaw, isForAnnotationParameter, visitedTypeParameters).
fun TypeUsageAttributes(
    usage: TypeUsage,
    isForAnnotationParameter: Boolean = false,
    isMarkedNotNullable: Boolean = false,
    flexibility: Set<TypeParameterDescriptor>? = null,
): JavaTypeAttributes = JavaTypeAttributes(
    usage, JavaTypeFlexibility.INFLEXIBLE, isMarkedNotNullable, isForAnnotationParameter, flexibility, null
)

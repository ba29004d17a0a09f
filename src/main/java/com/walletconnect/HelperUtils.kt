/*
 * Gathers unrelated top-level helpers: GOST3410 key descriptions, matrix-based rect transforms,
 * array copies and hashes, Kotlin descriptor queries, Map and JSON conversions, byte-array
 * concatenation, a network-log wrapper and shape-drawable elevation updates. The key strings pass
 * y and the domain parameters through concatBytes3 and a digest to get a colon-separated hex
 * fingerprint. jsonArrayToList and toMap call each other to convert nested JSON depth first. Each
 * pooled transform matrix is obtained, used to map, then recycled before the next one is obtained.
 * The only top-level mutable state is globalHolder.
 */
@file:JvmName("HelperUtils")

package com.walletconnect

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.shape.MaterialShapeDrawable
import kotlin.reflect.jvm.internal.impl.builtins.CompanionObjectMapping
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope
import org.bouncycastle.crypto.digests.SHAKEDigest
import org.bouncycastle.crypto.params.GOST3410Parameters
import org.bouncycastle.util.Strings
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.math.BigInteger
import java.util.UUID

var globalHolder : Any? = null

/**
 * Concatenates the receiver, p and a as two's-complement bytes and feeds them to Digest2(256). It
 * reads 160/8 = 20 output bytes and prints each as two hex digits joined by colons, giving 20*2 +
 * 19 = 59 characters. Example: bytes 0x0F, 0xA0 print as digits[0], digits[15], ':', digits[10],
 * digits[0].
 */
fun BigInteger.computeFingerprint(oi: GOST3410Parameters): String {
    // The !! holds because toByteArray never returns null, and concatBytes3 returns null only when
    // all three inputs are null.
    val arr = concatBytes3(this.toByteArray(), oi.p.toByteArray(), oi.a.toByteArray())!!
    if (160 % 8 != 0) {
        throw IllegalArgumentException("bitLength must be a multiple of 8")
    }
    var md = Digest2(256)
    md.update(arr, 0, arr.size); val result = ByteArray(160 / 8); md.doFinal(result, 0, result.size)
    return buildString { for (i in result.indices) {if (i > 0) append(":"); append(HexChars.digits[(result[i].toInt() ushr 4) and 0x0f]); append(HexChars.digits[result[i].toInt() and 0x0f])} }
}

/**
 * Derives y = a^x mod p and shows y's fingerprint and hex value, never x. Example: a = 2, x = 3, p
 * = 11 gives y = 8 and the line 'Y: 8'.
 */
fun getPrivateKeyString(x: BigInteger, oi: GOST3410Parameters): String {
    val s = Strings.lineSeparator(); val result = StringBuffer("GOST3410 Private Key [")
    val y = oi.a.modPow(x, oi.p)
    result.append(y.computeFingerprint(oi)).append("]").append(s)
    result.append("                  Y: ").append(y.toString(16)).append(s)
    return result.toString()
}

/**
 * Same layout as getPrivateKeyString but takes y directly; its Y label is indented one space less.
 */
fun getPublicKeyString(y: BigInteger, oi: GOST3410Parameters): String {
    val s = Strings.lineSeparator(); val result = StringBuffer("GOST3410 Public Key [")
    result.append(y.computeFingerprint(oi)).append("]").append(s)
    result.append("                 Y: ").append(y.toString(16)).append(s)
    return result.toString()
}

fun rotateRectScaled(rect: MultiRect, scaleX: Float, scaleY: Float, deg: Int) {
    // Brings the angle into whole turns: -90 becomes 270 and 450 becomes 90.
    val rotation = if (deg < 0) (deg + 360) % 360 else deg % 360

    val matrix = PooledTransformMatrix.obtain()
    matrix.postScale(1f / scaleX, 1f / scaleY) // down size to "1 x 1"
    matrix.postRotate(
        rotation.toFloat(),
        0.5f,
        0.5f
    ) // rotate around center of "1 x 1"
    // Maps the rect in place; after recycle the matrix belongs to the pool again and must not be
    // touched.
    matrix.mapRect(rect)
    matrix.recycle()

    val scaleMatrix = PooledTransformMatrix.obtain()
    // After a 90 or 270 turn, width and height trade places, so the scale factors swap too. With
    // scaleX 200 and scaleY 100, a rotated rect lands in a 100 by 200 frame. An angle such as 45
    // throws.
    when (rotation % 180) {
        0 -> scaleMatrix.postScale(scaleX, scaleY)
        90 -> scaleMatrix.postScale(scaleY, scaleX)
        else -> throw IllegalStateException("Rotation must be multiple of 90")
    }
    scaleMatrix.mapRect(rect)
    scaleMatrix.recycle()
}

fun getTransformedWidth(
    from: TransformDiff,
    rectBaseSourceWidth: Float,
    rectBaseSourceHeight: Float
): Float {
    // Takes the angle of the vector from (rectBaseSourceWidth, rectBaseSourceHeight) to the start
    // point, as 180 minus its degrees. A start point directly to the right gives atan2 = 0 and a
    // rotation of 180.
    val rotationDeg = 180f - Math.toDegrees(
        Math.atan2(
            (from.startY - rectBaseSourceHeight).toDouble(),
            (from.startX - rectBaseSourceWidth).toDouble()
        )
    ).toFloat()
    val cx: Float = from.startX
    val cy: Float = from.startY
    // mapPoints reads the array as two (x, y) pairs, (width, height) and (startScale, startAngle),
    // and rotates both about the start point.
    val transformedValue =
        floatArrayOf(rectBaseSourceWidth, rectBaseSourceHeight, from.startScale, from.startAngle)
    val matrix = PooledTransformMatrix.obtain()
    matrix.setRotate(rotationDeg, cx, cy)
    matrix.mapPoints(transformedValue)
    matrix.recycle()

    // The result is the x distance between the two rotated points.
    return transformedValue[2] - transformedValue[0]
}

/**
 * Copies exactly indices 0..8. The receiver needs at least 9 elements and dest needs room up to
 * destPos + 8, else an ArrayIndexOutOfBoundsException is thrown.
 */
fun LongArray.copyNineLongs(dest: LongArray, destPos: Int) {
    dest[destPos + 0] = this[0]
    dest[destPos + 1] = this[1]
    dest[destPos + 2] = this[2]
    dest[destPos + 3] = this[3]
    dest[destPos + 4] = this[4]
    dest[destPos + 5] = this[5]
    dest[destPos + 6] = this[6]
    dest[destPos + 7] = this[7]
    dest[destPos + 8] = this[8]
}

/**
 * The receiver is the start index: returns bytes [this, to) of the array, zero-padded past its
 * end. Example: 2.copyByteRange(byteArrayOf(1, 2, 3, 4), 6) has length 4, copies min(4 - 2, 4) = 2
 * bytes and gives [3, 4, 0, 0]. A start beyond the array end makes the copy count negative, and
 * arraycopy throws.
 */
fun Int.copyByteRange(of: ByteArray, to: Int): ByteArray {
    val newLength = to - this
    // A start after to throws with a message such as '5 > 3'.
    if (newLength < 0) {
        throw IllegalArgumentException(StringBuffer().append(this).append(" > ").append(to).toString())
    }
    val array = ByteArray(newLength)
    System.arraycopy(of, this, array, 0, Math.min(of.size - this, newLength))
    return array
}

/**
 * Only 1 selects DigestImplAlt; 0 and every other value give DigestImpl.
 */
fun newDigestEngine(n: Int): DigestEngine {
    return when (n) {
        0 -> {
            return DigestImpl()
        }
        1 -> DigestImplAlt()
        else -> DigestImpl()
    }
}

/**
 * Hashes the first length entries from last to first, seeded with length + 1, multiplying by 257
 * and xoring each entry, with silent Int overflow; null gives 0. Example: length 1 over [5] gives
 * 2*257 = 514, then xor 5 = 519. The sibling hashes below follow the same scheme.
 */
fun hashInt(length: Int, array: IntArray?): Int {
    if (array == null) return 0
    var i = length
    var result = length + 1
    while (--i >= 0) result = result * 257 xor array[i]
    return result
}

@JvmName("hashByteArray")
fun ByteArray?.hashByte(): Int {
    if (this == null) return 0
    var i = size
    var result = i + 1
    // Bytes are sign-extended, so a byte of -1 contributes -1, not 255.
    while (--i >= 0) result = result * 257 xor this[i].toInt()
    return result
}

fun IntArray?.hashIntArray(): Int {
    if (this == null) return 0
    var i = size
    var result = i + 1
    while (--i >= 0) result = result * 257 xor this[i]
    return result
}

@JvmName("hashLongArrayRange")
infix fun LongArray?.hashLong(length: Int): Int {
    if (this == null) return 0
    var i = length
    var result = length + 1
    while (--i >= 0) {
        val value = this[i]
        // Each long is folded in twice: first its low 32 bits, then its high 32 bits.
        result = (result * 257 xor value.toInt()) * 257 xor (value ushr 32).toInt()
    }
    return result
}

@JvmName("hashShortArray")
fun ShortArray?.hashShort(): Int {
    if (this == null) return 0
    var i = size
    var result = i + 1
    // Only the low 8 bits of each short count, so 0x1234 and 0x0034 hash alike.
    while (--i >= 0) result = result * 257 xor (this[i].toInt() and 0xff)
    return result
}

@JvmName("hashShortArray2D")
fun Array<out ShortArray?>.hashShort2D(): Int {
    var result = 0
    // Rows are combined by addition rather than xor, from a seed of 0; a null row adds 0 after the
    // multiply.
    for (i in indices) result = result * 257 + this[i].hashShort()
    return result
}

/**
 * Checks indices 0..8 only, so the array needs at least 9 elements.
 */
fun LongArray.isAllZero() = this[0] == 0L && this[1] == 0L && this[2] == 0L && this[3] == 0L && this[4] == 0L &&
        this[5] == 0L && this[6] == 0L && this[7] == 0L && this[8] == 0L

// Bit 1 of mask selects the default kind filter, bit 2 the default name filter.
fun getContributedDescriptors(
    scope: ResolutionScope,
    kindFilter: DescriptorKindFilter?,
    nameFilter: ((kotlin.reflect.jvm.internal.impl.name.Name) -> Boolean)?,
    mask: Int
): Collection<*> {
    val filter = if ((mask and 1) != 0) DescriptorKindFilter.ALL else kindFilter
    // MemberScope.ALL_NAME_FILTER accepts every name; its getter is out of Kotlin's reach in the jar (no metadata).
    val nameFilter = if ((mask and 2) != 0) { _: kotlin.reflect.jvm.internal.impl.name.Name -> true } else nameFilter
    // When a mask bit is clear, the caller's matching filter must be non-null, or the !! throws.
    return scope.getContributedDescriptors(filter!!, nameFilter!!)
}

fun isBuiltInClassDescriptor(classDescriptor: ClassDescriptor): Boolean {
    // Returns true only for a companion object whose enclosing class id is among the mapped
    // companion classes; any other descriptor gives false.
    if (DescriptorUtils.isCompanionObject(classDescriptor)) {
        val mappedIds = CompanionObjectMapping.INSTANCE.classIds
        val classId = DescriptorUtilsKt.getClassId(classDescriptor)
        if (mappedIds.contains(classId?.outerClassId)) {
            return true
        }
    }
    return false
}

/**
 * Recomputed on every read, not cached.
 */
val PESDK_IS_ENABLED: Boolean get() = AppContext2.hasProduct(ly.img.android.IMGLYProduct.PESDK)

fun Map<String, Any?>.toBundle(): Bundle {
    val bundle = Bundle()

    // Values of unlisted types are dropped. Null and String values both match the CharSequence?
    // branch first, so putCharSequence stores them.
    forEach { (key, value) ->
        when (value) {
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Short -> bundle.putShort(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is Char -> bundle.putChar(key, value)
            is CharSequence? -> bundle.putCharSequence(key, value)
            is String -> bundle.putString(key, value)
        }
    }

    return bundle
}

@Throws(JSONException::class)
fun JSONArray.jsonArrayToList(): ArrayList<Any?> {
    val list: ArrayList<Any?> = ArrayList()
    val limit = length()
    run {
        var i = 0
        while (i < limit) {
            // Nested arrays and objects are converted recursively, so deep nesting grows the call
            // stack. Other values, including JSONObject.NULL, are kept as they are.
            var value = get(i)
            if (value is JSONArray) {
                value = value.jsonArrayToList()
            } else if (value is JSONObject) {
                value = value.jsonToMap()
            }
            list.add(value)
            i++
        }
    }
    return list
}

fun JSONObject.jsonToMap(): LinkedHashMap<String, Any?> {
    return toMap(this)
}

/**
 * The LinkedHashMap keeps the keys() iteration order; nested values are converted the same way as
 * in jsonArrayToList.
 */
fun toMap(`object`: JSONObject): LinkedHashMap<String, Any?> {
    val map: LinkedHashMap<String, Any?> = LinkedHashMap()
    val keysIterator = `object`.keys()
    while (keysIterator.hasNext()) {
        val key = keysIterator.next()
        var value = `object`[key]
        if (value is JSONArray) {
            value = value.jsonArrayToList()
        } else if (value is JSONObject) {
            value = value.jsonToMap()
        }
        map[key] = value
    }
    return map
}

fun cloneBytes(array: ByteArray?): ByteArray? {
    return if (array == null) null else array.clone()
}

/**
 * A null array counts as absent and the other is cloned, so the result is always a fresh array, or
 * null when both are null. Example: [1, 2] and null give a new [1, 2].
 */
fun concatBytes(array1: ByteArray?, array2: ByteArray?): ByteArray? {
    if (array1 == null) {
        return cloneBytes(array2)
    }
    if (array2 == null) {
        return cloneBytes(array1)
    }
    val result = ByteArray(array1.size + array2.size)
    System.arraycopy(array1, 0, result, 0, array1.size)
    System.arraycopy(array2, 0, result, array1.size, array2.size)
    return result
}

/**
 * Each null argument is dropped by delegating to the smaller concat; for example, (null, [1], [2])
 * gives [1, 2].
 */
fun concatBytes3(array1: ByteArray?, array2: ByteArray?, array3: ByteArray?): ByteArray? {
    if (array1 == null) {
        return concatBytes(array2, array3)
    }
    if (array2 == null) {
        return concatBytes(array1, array3)
    }
    if (array3 == null) {
        return concatBytes(array1, array2)
    }
    val result = ByteArray(array1.size + array2.size + array3.size)
    var pos = 0
    System.arraycopy(array1, 0, result, pos, array1.size)
    pos += array1.size
    System.arraycopy(array2, 0, result, pos, array2.size)
    pos += array2.size
    System.arraycopy(array3, 0, result, pos, array3.size)
    return result
}

/**
 * Drops null arguments the same way, then copies all four in order.
 */
fun concatBytes4(array1: ByteArray?, array2: ByteArray?, array3: ByteArray?, array4: ByteArray?): ByteArray? {
    if (array1 == null) {
        return concatBytes3(array2, array3, array4)
    }
    if (array2 == null) {
        return concatBytes3(array1, array3, array4)
    }
    if (array3 == null) {
        return concatBytes3(array1, array2, array4)
    }
    if (array4 == null) {
        return concatBytes3(array1, array2, array3)
    }
    val result = ByteArray(array1.size + array2.size + array3.size + array4.size)
    var pos = 0
    System.arraycopy(array1, 0, result, pos, array1.size)
    pos += array1.size
    System.arraycopy(array2, 0, result, pos, array2.size)
    pos += array2.size
    System.arraycopy(array3, 0, result, pos, array3.size)
    pos += array3.size
    System.arraycopy(array4, 0, result, pos, array4.size)
    return result
}

// Bits 0x8 to 0x40 of mask select the defaults for response, content length, start time and id.
fun sendEvent(
    wg: BeagleNetworkLogger,
    isSucceeded: Boolean,
    domain: String?,
    request: String?,
    response: ArrayList<*>?,
    contentLength: Long?,
    mask: Int
) {
    val responseList = if ((mask and 0x8) != 0) null else response
    val length = if ((mask and 0x10) != 0) null else contentLength
    // startTime is the current time only when bit 0x20 is set; otherwise it is 0.
    val startTime = if ((mask and 0x20) != 0) System.currentTimeMillis() else 0L
    var id: String? = null
    if ((mask and 0x40) != 0) {
        id = UUID.randomUUID().toString()
    }
    // domain must be non-null or the !! throws. Whether or not bit 0x40 is set, a fresh random
    // UUID is logged, because a null id falls back to one here.
    wg.logRequest(
        startTime,
        length,
        domain!!,
        request,
        id ?: UUID.randomUUID().toString(),
        responseList,
        isSucceeded
    )
}

/**
 * Backgrounds other than MaterialShapeDrawable are left untouched.
 */
fun updateBackgroundShadow(view: View) {
    val background = view.background
    if (background is MaterialShapeDrawable) {
        updateShadowOffset(view, background)
    }
}

fun setBackgroundRadius(view: View, radius: Float) {
    val background = view.background
    if (background is MaterialShapeDrawable) {
        background.setCornerSize(radius)
    }
}

fun updateShadowOffset(view: View, dn: MaterialShapeDrawable) {
    // The drawable's state is not public in the served library: its public check of the overlay.
    val bgDrawable = dn.isElevationOverlayEnabled
    if (bgDrawable) {
        // sum of the elevations of all parent views
        var offsetZ = 0F
        // Walks up until the first parent that is not a View; ancestors with elevations 4 and 2
        // give 6.
        var parent = view.parent
        while (parent is View) {
            offsetZ += ViewCompat.getElevation(parent)
            parent = parent.parent
        }
        val p = dn
        // Only a changed total triggers the shadow update (the setter's own), avoiding redundant shadow rebuilds.
        if (p.parentAbsoluteElevation != offsetZ) {
            p.parentAbsoluteElevation = offsetZ
        }
    }
}

/*
 * Collects unrelated helpers that share no state and need no call order: a 16-byte block doubling,
 * a canvas extension that draws an image source either plainly or as a nine-patch, a tint color
 * filter, char-array encoders, a random draw over an inclusive range, Kotlin reflection type
 * rewriting, and Firebase Cloud Messaging analytics logging. The drawing helper takes resources
 * from AppContext2 and the shared empty bitmap from BitmapUtils. The analytics helper goes through
 * the default FirebaseApp and returns early when it is not initialised.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.math.roundToInt
import kotlin.random.Random
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.messaging.NotificationParams
import com.squareup.moshi.Types
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.FilteredAnnotations
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import org.bouncycastle.util.Strings

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.size
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode

/**
 * Shifts the 16-byte big-endian value left by one bit, carrying each byte's top bit in from its
 * right neighbour; when the bit shifted out of byte 0 was set, 0x87 is xored into the last byte.
 * Example: 0x80 followed by fifteen zero bytes gives fifteen zero bytes and then 0x87.
 */
public fun doubleBlock(value: ByteArray): ByteArray {
    if (value.size != 16) {
        throw IllegalArgumentException("value must be a block.")
    }

    val result = ByteArray(16)
    val xor = 0x87

    for (i in 0 until 16) {
        result[i] = ((value[i].toInt() shl 1) and 0xFE).toByte()

        if (i < 15) {
            // A negative value[i + 1] sign-extends, so shr 7 gives -1 and the mask keeps just the
            // single carry bit.
            result[i] = (result[i].toInt() or ((value[i + 1].toInt() shr 7) and 0x01)).toByte()
        }
    }

    // Sign extension makes value[0] shr 7 either 0 or all ones, so the mask yields 0 or the full
    // 0x87 without a branch.
    result[15] = (result[15].toInt() xor ((value[0].toInt() shr 7) and xor)).toByte()

    return result
}

/**
 * FIT draws into destination as given, while CENTER builds a rectangle with MultiRect.createFitted
 * from the image and destination sizes and centres it on destination. A non-zero
 * ninePatchDataHolder holds insets measured from each bitmap edge: left and top directly, right
 * and bottom from the far edges.
 */
internal fun Canvas.drawImage(
    image: ImageSource,
    destination: MultiRect,
    paint: Paint,
    mode: ImageDrawMode,
    ninePatchDataHolder: Rect? = null
) {

    var dstRect: MultiRect = when (mode) {
        ImageDrawMode.FIT -> destination
        ImageDrawMode.CENTER -> MultiRect.createFitted(
            image.size.width.toDouble(),
            image.size.height.toDouble(),
            destination.width().toDouble(),
            destination.height().toDouble()
        ).also { it.centerAt(destination.centerX(), destination.centerY()) }
    }

    // The bitmap is decoded at the target size rounded to whole pixels; a null result falls back
    // to the shared empty bitmap so drawing still proceeds.
    val imageBitmap = image.getBitmap(
        dstRect.width().roundToInt(),
        dstRect.height().roundToInt(),
        false
    ) ?: BitmapUtils.EMPTY_BITMAP

    // All-zero insets count as no nine-patch and give a plain scaled drawBitmap.
    if (ninePatchDataHolder == null || (
            ninePatchDataHolder.top == 0 &&
                ninePatchDataHolder.left == 0 &&
                ninePatchDataHolder.right == 0 &&
                ninePatchDataHolder.bottom == 0)
    ) {
        drawBitmap(imageBitmap, null, dstRect, paint)
    } else {
        // The 84 bytes are 4 header bytes, two skipped ints, five padding ints, four div ints and
        // nine color ints, one per cell of the 3x3 grid formed by two x and two y divs.
        val chunkBuffer = ByteBuffer
            .allocate(84)
            .order(ByteOrder.nativeOrder())

        chunkBuffer.put(0x01) // WasSerialized
        chunkBuffer.put(0x02) // NumXDivs
        chunkBuffer.put(0x02) // NumYDivs
        chunkBuffer.put(0x09) // NumColors

        // skip apointer
        chunkBuffer.putInt(0x00)
        chunkBuffer.putInt(0x00)

        chunkBuffer.putInt(0x00) // padding
        chunkBuffer.putInt(0x00) // padding
        chunkBuffer.putInt(0x00) // padding
        chunkBuffer.putInt(0x00) // padding
        chunkBuffer.putInt(0x00) // padding

        // The x divs bound the stretchable column span: for a 100-pixel-wide bitmap with left 10
        // and right 20 they are 10 and 80.
        chunkBuffer.putInt(ninePatchDataHolder.left)
        chunkBuffer.putInt(imageBitmap.width - ninePatchDataHolder.right)

        chunkBuffer.putInt(ninePatchDataHolder.top)
        chunkBuffer.putInt(imageBitmap.height - ninePatchDataHolder.bottom)

        // set no color
        chunkBuffer.putInt(0x01)
        chunkBuffer.putInt(0x01)
        chunkBuffer.putInt(0x01)

        chunkBuffer.putInt(0x01)
        chunkBuffer.putInt(0x01)
        chunkBuffer.putInt(0x01)

        chunkBuffer.putInt(0x01)
        chunkBuffer.putInt(0x01)
        chunkBuffer.putInt(0x01)

        val drawable = NinePatchDrawable(
                AppContext2.getResources(),
            NinePatch(imageBitmap, chunkBuffer.array(), null)
        )

        drawable.setBounds(
            dstRect.left.roundToInt(),
            dstRect.top.roundToInt(),
            dstRect.right.roundToInt(),
            dstRect.bottom.roundToInt()
        )

        // The caller's paint is copied into the drawable's own paint, so turning off anti-aliasing
        // here leaves the caller's paint untouched.
        drawable.paint.set(paint)
        drawable.paint.isAntiAlias = false

        drawable.draw(this)
    }

    // The shared empty bitmap is never recycled because other calls reuse it; a decoded bitmap is
    // released right after drawing.
    if (imageBitmap !== BitmapUtils.EMPTY_BITMAP) imageBitmap.recycle()

    // In FIT mode dstRect is the caller's destination, so only the rectangle created for CENTER is
    // recycled.
    if (mode != ImageDrawMode.FIT) {
        dstRect.recycle()
    }
}


/**
 * Replaces the paint's color filter with a 4x5 matrix whose RGB rows ignore the source and output
 * the tint's channels as constants, while the alpha row scales the source alpha by the tint's
 * alpha. Example: with a tint alpha of 128, a pixel of alpha 200 becomes the tint color at alpha
 * about 100.
 */
fun Paint.applyTintColor(tintColor: Int) {
    colorFilter = ColorMatrixColorFilter(
        floatArrayOf(
            0f,
            0f,
            0f,
            0f,
            Color.red(tintColor).toFloat(),
            0f,
            0f,
            0f,
            0f,
            Color.green(tintColor).toFloat(),
            0f,
            0f,
            0f,
            0f,
            Color.blue(tintColor).toFloat(),
            0f,
            0f,
            0f,
            Color.alpha(tintColor) / 255.0f,
            0f
        )
    )
}

/**
 * Writes each char as two big-endian bytes, high byte first, into an array sized for one extra
 * char, so the last two bytes stay zero. Example: ['A'] gives 00 41 00 00; null or empty input
 * gives an empty array.
 */
public fun charsToBytes(chars: CharArray?): ByteArray {
    if (chars == null || chars.size <= 0) return ByteArray(0)

    val bytes = ByteArray((chars.size + 1) * 2)
    for ((i, ch) in chars.withIndex()) {
        bytes[i * 2] = ch.code.ushr(8).toByte()
        bytes[i * 2 + 1] = ch.code.toByte()
    }
    return bytes
}

/**
 * Encodes to UTF-8 through the BouncyCastle Strings helper; null gives an empty array, and an
 * IOException from the stream surfaces as IllegalStateException.
 */
public fun charsToUtf8Bytes(chars: CharArray?): ByteArray {
    if (chars == null) return ByteArray(0)

    val bos = ByteArrayOutputStream()
    try {
        Strings.toUTF8ByteArray(chars, bos)
    } catch (e: IOException) {
        throw IllegalStateException("cannot encode string to byte array!")
    }
    return bos.toByteArray()
}

/**
 * Unwraps the type and casts it; anything that is not a SimpleType after unwrapping throws
 * IllegalStateException naming the type.
 */
public fun KotlinType.asSimpleType(): SimpleType =
    unwrap() as? SimpleType ?: error("This is should be simple type: $this")

public fun randomRangeEmptyMessage(from: Number, until: Number): String {
    return "Random range is empty: [$from, $until)."
}

/**
 * Draws from an inclusive range using the half-open nextInt(from, until). The upper end is raised
 * by one unless that would overflow; in that case the range is shifted down by one and the result
 * back up, and only the full Int range falls through to plain nextInt(). Example: 1..6 calls
 * nextInt(1, 7), and 5..Int.MAX_VALUE calls nextInt(4, Int.MAX_VALUE) + 1.
 */
public fun Random.Default.nextInt(range: IntRange): Int {
    if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

    val origin = range.first
    val bound = range.last

    return when {
        bound < Int.MAX_VALUE -> nextInt(origin, bound + 1)
        origin > Int.MIN_VALUE -> nextInt(origin - 1, bound) + 1
        else -> nextInt()
    }
}

/**
 * Moshi drops the type arguments, so List<String> yields List::class.java.
 */
public val Type.rawType: Class<*>
    get() = Types.getRawType(this)

public fun LookupTracker.record(from: NoLookupLocation, scopeOwner: ClassDescriptor, name: Name) {
    // The shared DO_NOTHING tracker returns before the location is even read.
    if (this === LookupTracker.DO_NOTHING.INSTANCE) return
    from.location
}

public fun LookupTracker.record(from: NoLookupLocation, scopeOwner: PackageFragmentDescriptor, name: Name) {
    val packageFqName = scopeOwner.fqName.asString()
    val nameString = name.asString()
    // the location is only read, nothing is stored
    if (this !== LookupTracker.DO_NOTHING.INSTANCE) {
        from.location
    }
}

/**
 * Returns this when nothing changes, and an empty newArguments only swaps attributes through
 * replaceAttributes. An ErrorType is rebuilt through its own constructor to keep its kind and
 * format parameters; any other type goes through KotlinTypeFactory.simpleType with the same
 * constructor and nullability.
 */
public fun SimpleType.withArguments(
    newArguments: List<TypeProjection> = arguments,
    newAttributes: TypeAttributes = attributes
): SimpleType {
    if (newArguments.isEmpty() && newAttributes === attributes) return this
    if (newArguments.isEmpty()) return replaceAttributes(newAttributes)
    if (this is ErrorType) {
        return ErrorType(constructor, memberScope, kind, newArguments, isMarkedNullable, *formatParams)
    }
    return KotlinTypeFactory.simpleType(newAttributes, constructor, newArguments, isMarkedNullable, null)
}

public fun KotlinType.replace(
    newArguments: List<TypeProjection> = arguments,
    newAnnotations: Annotations = annotations,
    newArgumentsForUpperBound: List<TypeProjection> = newArguments
): KotlinType {
    // Because && binds tighter than ||, a rewrite happens when the arguments are a different
    // non-empty list or when the annotations object differs; otherwise this is returned unchanged.
    if (newArguments.isNotEmpty() && newArguments !== arguments || newAnnotations !== annotations) {
        // An empty FilteredAnnotations is normalised to the shared EMPTY instance before it is
        // folded into the attributes.
        val newAttributes = TypeAttributesKt.replaceAnnotations(
            attributes,
            if (newAnnotations is FilteredAnnotations && newAnnotations.isEmpty()) Annotations.Companion.EMPTY else newAnnotations
        )
        // Flexible types rewrite both bounds, the upper one with newArgumentsForUpperBound, which
        // defaults to newArguments.
        return when (val unwrapped = unwrap()) {
            is FlexibleType -> KotlinTypeFactory.flexibleType(
                unwrapped.lowerBound.withArguments(newArguments, newAttributes),
                unwrapped.upperBound.withArguments(newArgumentsForUpperBound, newAttributes)
            )
            is SimpleType -> unwrapped.withArguments(newArguments, newAttributes)
            else -> throw NoWhenBranchMatchedException()
        }
    }
    return this
}

/**
 * True only for a non-null intent outside the direct-boot receive action whose extras hold the
 * string "1" under google.c.a.e; a missing extra or any other value gives false.
 */
public fun hasAnalyticsFlag(intent: Intent?): Boolean {
    if (intent == null || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.action) return false
    val extras: BaseBundle? = intent.extras
    return extras != null && "1" == extras.getString("google.c.a.e")
}

/**
 * Maps message keys from the bundle to analytics parameter names and logs them under the "fcm"
 * origin through the AnalyticsConnector. A null bundle is treated as an empty one.
 */
public fun logFcmEvent(bundle: Bundle?, event: String?) {
    try {
        FirebaseApp.getInstance()
    } catch (e: IllegalStateException) {
        // đã xử lý trường hợp chưa init Firebase
        return
    }
    val bundleToLog = bundle ?: Bundle()
    val params = Bundle()

    val campaignId = bundleToLog.getString("google.c.a.c_id")
    // Campaign id and name are copied whenever they are present, even if empty, while label and
    // channel below skip empty strings.
    if (campaignId != null) params.putString("_nmid", campaignId)
    val campaignName = bundleToLog.getString("google.c.a.c_l")
    if (campaignName != null) params.putString("_nmn", campaignName)
    val label = bundleToLog.getString("google.c.a.m_l")
    if (!TextUtils.isEmpty(label)) params.putString("label", label)
    val messageChannel = bundleToLog.getString("google.c.a.m_c")
    if (!TextUtils.isEmpty(messageChannel)) params.putString("message_channel", messageChannel)
    val from = bundleToLog.getString("from")
    // Only senders of the form /topics/... are recorded as the topic.
    if (from != null && from.startsWith("/topics/")) params.putString("_nt", from)
    val collapseKey = bundleToLog.getString("google.c.a.ts")
    if (collapseKey != null) {
        try {
            // A non-numeric value is dropped silently, so _nmt is simply absent.
            params.putInt("_nmt", Integer.parseInt(collapseKey))
        } catch (e: NumberFormatException) { /* ignore */ }
    }
    // google.c.a.udt is parsed the same way, and a missing or non-numeric value leaves _ndt unset.
    val priorityAsString = if (bundleToLog.containsKey("google.c.a.udt")) {
        bundleToLog.getString("google.c.a.udt")
    } else null
    if (priorityAsString != null) {
        try {
            params.putInt("_ndt", Integer.parseInt(priorityAsString))
        } catch (e: NumberFormatException) { /* ignore */ }
    }

    val composerOrMessageType = if (NotificationParams.isNotification(bundleToLog)) "display" else "data"
    // The display-or-data kind is attached only for the _nr and _nf events.
    if (event == "_nr" || event == "_nf") {
        params.putString("_nmc", composerOrMessageType)
    }

    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
        params.toString()
    }

    // When no AnalyticsConnector component is available nothing is logged; a null event throws at
    // the !! only after all parameters are built.
    val analytics = FirebaseApp.getInstance().get(AnalyticsConnector::class.java)
    analytics?.logEvent("fcm", event!!, params)
}

/*
 * Provides Compose avatar views for an account and helpers that write fields into a Parcel using
 * an id-tagged header format. An avatar is either an image loaded from a URL or a five-colour
 * gradient built from the address by generateAvatarColors. Each parcel writer puts down a header
 * int that combines the field id with size bits, then the value. Variable-length writers call
 * beginVariableData before writing and finishVariableData after it, so the reserved size slot is
 * filled in once the length is known.
 */
package com.walletconnect

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Border is applied before padding, so the 8dp ring is drawn at the full 80dp and the image is
 * laid out in the remaining 64dp inside it; the null contentDescription leaves the image out of
 * accessibility.
 */
@Composable
fun AccountAvatar(url: String) {
    Box(
        modifier = Modifier
            .size(80.dp)
            .border(8.dp, LocalColorPalette.current.border, CircleShape)
            .padding(8.dp)
    ) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(url)
                .crossfade(true)
                .build(),
            contentDescription = null
        )
    }
}

@Composable
fun AccountImage(address: String, avatarUrl: String?) {
    // Any non-null URL, even an empty one, takes the image path; only null falls back to the
    // gradient.
    if (avatarUrl != null) {
        AccountAvatar(avatarUrl)
    } else {
        // No avatar: draw a gradient derived from the address
        Box(
            modifier = Modifier
                .size(80.dp)
                .border(8.dp, LocalColorPalette.current.border, CircleShape)
                .padding(8.dp)
                .background(Brush.linearGradient(generateAvatarColors(address)), CircleShape)
        )
    }
}

/**
 * Reads the int presence flag first; any non-zero value means the creator reads the object that
 * follows, and zero yields null without consuming more data.
 */
fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
    return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
}

/**
 * Requires at least six hex characters after an optional lowercase-insensitive "0x" prefix;
 * shorter input makes substring throw and non-hex characters make toLong throw.
 */
fun generateAvatarColors(address: String): ArrayList<Color> {
    val lowercase = address.lowercase(Locale.ROOT)
    val stripped = Regex("^0x").replace(lowercase, "")
    val hex = stripped.substring(0, 6)
    // Base colour taken from the first three bytes of the address
    val value = hex.toLong(16)
    // Splits the 24-bit value into red, green and blue bytes, e.g. "0xff8000…" gives (255, 128,
    // 0).
    val rgb = Triple(
        (value shr 16 and 0xffL).toInt(),
        (value shr 8 and 0xffL).toInt(),
        (value and 0xffL).toInt()
    )
    val colors = ArrayList<Color>()
    // Factors run 0, 0.15, 0.3, 0.45, 0.6, so the first colour is the base and the last is 60%
    // toward white; for (255, 128, 0) at 0.6 green becomes 127*0.6+128 = 204 and blue 153.
    for (i in 0 until 5) {
        // Each step blends the base colour 15% further toward white
        val factor = i * 0.15
        val (red, green, blue) = rgb
        val tinted = Triple(
            ((255 - red) * factor + red).roundToInt(),
            ((255 - green) * factor + green).roundToInt(),
            ((255 - blue) * factor + blue).roundToInt()
        )
        colors.add(
            Color(
                ((tinted.first and 0xff) shl 16)
                    or 0xff000000.toInt()
                    or ((tinted.second and 0xff) shl 8)
                    or (tinted.third and 0xff)
            )
        )
    }
    return colors
}

fun TextLayout.getHorizontalPosition(offset: Int, isStart: Boolean, handlesCrossed: Boolean): Float {
    // A start handle that is not crossed, or an end handle that is crossed, looks at the character
    // at offset; other cases look at the one before it, clamped to 0. The position uses the
    // primary direction only when that character's run matches the paragraph direction.
    val usePrimaryDirection = getBidiRunDirection(
        if (isStart && !handlesCrossed || !isStart && handlesCrossed) offset else max(offset - 1, 0)
    ) == getParagraphDirection(offset)
    val paragraphs = multiParagraph
    paragraphs.requireIndexInRange(offset)
    val length = paragraphs.intrinsics.text.length
    val infoList = paragraphs.paragraphInfoList
    // An offset equal to the text length falls past every paragraph range, so it is mapped to the
    // last paragraph explicitly.
    val info = infoList[if (offset == length) infoList.lastIndex else findParagraphIndex(offset, infoList)]
    val paragraph = info.paragraph
    val localIndex = info.toLocalIndex(offset)
    return (paragraph as AndroidParagraph).getHorizontalPosition(localIndex, usePrimaryDirection)
}

fun ConfigEntry.hasAnyValue(): Boolean {
    // True when at least one of the three components is non-null.
    return third != null || second != null || first != null
}

fun singleEntryMapOf(entry: Pair<LocalKey, Any?>): SingleEntryMap {
    val map = SingleEntryMap(entry.first)
    val key = entry.first
    val value = entry.second
    // The map is built from the same key object, so this identity check only fails if
    // SingleEntryMap does not keep the key it was given; failure throws IllegalStateException.
    check(key === map.key)
    map.valueState.value = value
    return map
}

// Fixed-size fields carry their length (4 or 8 bytes) in the upper half of the header
fun writeBoolean(parcel: Parcel, id: Int, value: Boolean) {
    // 0x40000 is 4 shifted into the upper half; the id must fit in the lower 16 bits or it would
    // mix with the size bits.
    parcel.writeInt(id or 0x40000)
    parcel.writeInt(if (value) 1 else 0)
}

fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
    // Null values write nothing at all, so the field is simply absent rather than marked null; the
    // other nullable writers below do the same.
    if (bundle == null) {
        return
    }
    val start = beginVariableData(parcel, id)
    parcel.writeBundle(bundle)
    finishVariableData(parcel, start)
}

fun writeByteArray(parcel: Parcel, id: Int, bytes: ByteArray?) {
    if (bytes == null) {
        return
    }
    val start = beginVariableData(parcel, id)
    parcel.writeByteArray(bytes)
    finishVariableData(parcel, start)
}

fun writeDouble(parcel: Parcel, id: Int, value: Double) {
    // 0x80000 encodes an 8-byte payload, matching the double that follows.
    parcel.writeInt(id or 0x80000)
    parcel.writeDouble(value)
}

fun writeBinder(parcel: Parcel, id: Int, binder: IBinder?) {
    if (binder == null) {
        return
    }
    val start = beginVariableData(parcel, id)
    parcel.writeStrongBinder(binder)
    finishVariableData(parcel, start)
}

fun writeInt(parcel: Parcel, id: Int, value: Int) {
    parcel.writeInt(id or 0x40000)
    parcel.writeInt(value)
}

fun writeLong(parcel: Parcel, id: Int, value: Long) {
    parcel.writeInt(id or 0x80000)
    parcel.writeLong(value)
}

fun writeLongObject(parcel: Parcel, id: Int, value: Long?) {
    if (value == null) {
        return
    }
    // The header passed already carries the 8-byte size bits, as in writeLong.
    ParcelWriteSupport.writeLongField(parcel, id or 0x80000, value)
}

fun writeParcelable(parcel: Parcel, id: Int, parcelable: Parcelable?, flags: Int) {
    if (parcelable == null) {
        return
    }
    val start = beginVariableData(parcel, id)
    parcelable.writeToParcel(parcel, flags)
    finishVariableData(parcel, start)
}

fun writeString(parcel: Parcel, id: Int, value: String?) {
    if (value == null) {
        return
    }
    val start = beginVariableData(parcel, id)
    parcel.writeString(value)
    finishVariableData(parcel, start)
}

fun writeStringArray(parcel: Parcel, id: Int, values: Array<String?>?) {
    if (values == null) {
        return
    }
    val start = beginVariableData(parcel, id)
    parcel.writeStringArray(values)
    finishVariableData(parcel, start)
}

fun writeStringList(parcel: Parcel, id: Int, values: List<String?>?) {
    if (values == null) {
        return
    }
    val start = beginVariableData(parcel, id)
    parcel.writeStringList(values)
    finishVariableData(parcel, start)
}

fun writeTypedArray(parcel: Parcel, id: Int, values: Array<out Parcelable?>?, flags: Int) {
    if (values == null) {
        return
    }
    val start = beginVariableData(parcel, id)
    val length = values.size
    // The element count comes first, then each slot is either a 0 for null or a size-prefixed
    // item.
    parcel.writeInt(length)
    for (index in 0 until length) {
        val item = values[index]
        if (item == null) {
            parcel.writeInt(0)
        } else {
            writeTypedItemWithSize(parcel, item, flags)
        }
    }
    finishVariableData(parcel, start)
}

fun writeTypedList(parcel: Parcel, id: Int, values: List<*>?) {
    if (values == null) {
        return
    }
    val start = beginVariableData(parcel, id)
    val size = values.size
    parcel.writeInt(size)
    for (index in 0 until size) {
        // Every element must be Parcelable or null; anything else throws ClassCastException. Items
        // are always written with flags 0.
        val item = values[index] as Parcelable?
        if (item == null) {
            parcel.writeInt(0)
        } else {
            writeTypedItemWithSize(parcel, item, 0)
        }
    }
    finishVariableData(parcel, start)
}

// Writes a header with a placeholder size and returns the position where the data starts
fun beginVariableData(parcel: Parcel, id: Int): Int {
    // Setting the upper half to 0xffff signals that the size is held in the following int instead
    // of in the header.
    parcel.writeInt(id or 0xffff0000.toInt())
    parcel.writeInt(0)
    return parcel.dataPosition()
}

/**
 * Same reference, including both null, is equal; a null first with a non-null second is not;
 * otherwise the result is first.equals(second).
 */
fun equal(first: Any?, second: Any?): Boolean {
    var result = true
    if (first !== second) {
        if (first != null) {
            if (!first.equals(second)) {
                return false
            }
        } else {
            result = false
        }
    }
    return result
}

// Goes back and fills in the size placeholder written by beginVariableData
fun finishVariableData(parcel: Parcel, start: Int) {
    val end = parcel.dataPosition()
    // The placeholder int sits 4 bytes before start; e.g. start 8 and end 28 write 20 at position
    // 4, then the cursor returns to 28 so later writes append.
    parcel.setDataPosition(start - 4)
    parcel.writeInt(end - start)
    parcel.setDataPosition(end)
}

// Writes a presence marker, then replaces it with the item's size once written
fun writeTypedItemWithSize(parcel: Parcel, parcelable: Parcelable, flags: Int) {
    // The marker 1 reserves the slot; after writing, it is overwritten with the byte length, e.g.
    // an item spanning 12 to 40 stores 28.
    val markerPosition = parcel.dataPosition()
    parcel.writeInt(1)
    val start = parcel.dataPosition()
    parcelable.writeToParcel(parcel, flags)
    val end = parcel.dataPosition()
    parcel.setDataPosition(markerPosition)
    parcel.writeInt(end - start)
    parcel.setDataPosition(end)
}

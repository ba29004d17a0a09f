// The names the audio composition uses for its parts, its reusable mix buffer and the PCM helpers.
package ly.img.android.pesdk.backend.decoder.sound

import com.walletconnect.CompositionPart
import ly.img.android.pesdk.utils.b

/** trimStart and trimEnd read as the part's start and end inside its source, timelineStart as its start on the composition's time line. */
val CompositionPart.trimStart: Long
    get() = startTime
val CompositionPart.trimEnd: Long
    get() = endTime
val CompositionPart.timelineStart: Long
    get() = previousEndTime

/** arrayAccess reads as the slot's holder, value as the array held, onRelease(x) as the release callback. */
val b.arrayAccess: b.Holder
    get() = b

var b.value: Any?
    get() = c
    set(newValue) {
        c = newValue
    }

fun b.onRelease(released: Any) = a(released)

/** exactSize reads as the holder's flag that the array held has the size wanted. */
var b.Holder.exactSize: Boolean
    get() = a
    set(newValue) {
        a = newValue
    }

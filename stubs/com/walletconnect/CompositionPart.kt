// Stands in for part of img.ly's editor SDK, written from its implementer
// (VideoCompositionSettings.CompositionPartImpl) and its callers (VideoState, PartList): one
// trimmed video of the video composition and the listener of its changes.
package com.walletconnect

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource

/** An element of a linked list. */
interface LinkedListElement

/**
 * A video of the composition, trimmed to [startTime]..[endTime] of its source (nanoseconds), and
 * linked to the parts before and after it.
 */
interface CompositionPart {
    val source: VideoSource
    val audioSource: AudioSource
    var startTime: Long
    var endTime: Long
    var next: CompositionPart?
    var previous: CompositionPart?
    val isLast: Boolean

    /** Where this part ends on the composition's time line. */
    val globalEndTime: Long

    /** Where the part before ends on the composition's time line; 0 for the first part. */
    val previousEndTime: Long

    /** The length of the source. */
    val durationInNano: Long

    /** [localTime] of this part on the composition's time line. */
    fun toGlobalTime(localTime: Long): Long

    /** [globalTime] of the composition in this part; [strict] clamps it to the trimmed range. */
    fun toLocalTime(globalTime: Long, strict: Boolean): Long
}

/** Hears of changes to a part of the video composition. */
interface VideoCompositionListener {
    fun onPartChanged(part: CompositionPart)
}

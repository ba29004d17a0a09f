// Stands in for part of img.ly's editor SDK, written from its implementer
// (VideoCompositionSettings.CompositionPartImpl) and its callers (VideoState, PartList, the trim slider): one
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
interface SelectedVideo {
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

    /** The trim start in the source (reads as startTime). */
    fun a(): Long = startTime

    /** Sets the trim start in the source. */
    fun h(time: Long) {
        startTime = time
    }

    /** The trim end in the source (reads as endTime). */
    fun m(): Long = endTime

    /** Sets the trim end in the source. */
    fun b(time: Long) {
        endTime = time
    }

    /** The length of the source (reads as durationInNano). */
    fun o(): Long = durationInNano

    /** [globalTime] of the composition in this part (reads as toLocalTime). */
    fun f(globalTime: Long, strict: Boolean): Long = toLocalTime(globalTime, strict)

    /** [localTime] of this part on the composition's time line (reads as toGlobalTime). */
    fun l(localTime: Long): Long = toGlobalTime(localTime)

    /** The composition's time of [time] of this part's source, where a seek goes. */
    fun toSourceTime(time: Long): Long = toGlobalTime(time)
}

/** The part under its readable name (the event calls and the audio mix call it SelectedVideo). */
typealias CompositionPart = SelectedVideo

/** Hears of changes to a part of the video composition. */
interface VideoCompositionListener {
    fun onPartChanged(part: CompositionPart)
}

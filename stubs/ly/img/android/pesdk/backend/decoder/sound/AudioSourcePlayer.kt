// Stands in for part of img.ly's editor SDK, written from its caller (RoxVideoCompositionOperation): the preview's player of the composition's mixed audio. No audio device is opened here (no sound output under Robolectric): it keeps its play state and its place in the PCM data.
package ly.img.android.pesdk.backend.decoder.sound

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class AudioSourcePlayer(
    val stateHandler: StateHandler,
    val pcmData: AudioCompositionPCMData,
    val loopingActive: Boolean = false,
    val isPreview: Boolean = false
) {
    /** Whether the player plays; false after [pause], [stop] and [release]. */
    @Volatile
    var isPlaying = false
        private set

    /** Whether [release] was called; a released player no longer plays. */
    @Volatile
    var isReleased = false
        private set

    /** B: whether the player plays; setting it starts or pauses playback. */
    var B: Boolean
        get() = isPlaying
        set(value) {
            if (value) play() else pause()
        }

    /** B(time) moves the player to [timeInNano] of the composition (the event calls rewind it to 0 on a new video list). */
    fun B(timeInNano: Long) {
        positionInNano = timeInNano
    }

    /** Where in the composition the player is, in nanoseconds. */
    @Volatile
    var positionInNano = 0L
        private set

    fun play() {
        if (!isReleased) isPlaying = true
    }

    fun pause() {
        isPlaying = false
    }

    fun stop() {
        isPlaying = false
    }

    fun release() {
        isPlaying = false
        isReleased = true
    }
}

package ly.img.android.pesdk.backend.model.state

import com.walletconnect.CompositionPart
import com.walletconnect.PlayTimer
import com.walletconnect.VideoCompositionListener
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import kotlin.concurrent.withLock

/**
 * Implements VideoCompositionListener so composition part changes reach onPartChanged.
 */
open class VideoState : ImglyState(), VideoCompositionListener {

    /**
     * Lazy, so the settings are looked up on first use rather than during construction.
     */
    private val loadState: LoadState by lazy { findSettings(LoadState::class.java) }

    private val trimSettings: TrimSettings by lazy { findSettings(TrimSettings::class.java) }

    /**
     * The global play timer
     * This can be paused and played from any place
     */
    private val playTimer = PlayTimer()

    var autoPlay = true

    /**
     * The elapsed play time of the preview in nanoseconds.
     */
    val previewPlayTimeInNano: Long by playTimer::time

    private var playing = true

    /**
     * Volatile so a write from one thread is seen by readers on other threads.
     */
    var ready: Boolean
        get() = B
        set(value) {
            B = value
        }

    var seeking = false

    /**
     * The duration of the current video in nanoseconds, -1 while it is unknown.
     */
    var durationInNano: Long = -1L
        get() {
            // -1 marks an unknown duration. The lookup repeats on every read until the video
            // source returns format info; with no source or no info it stays -1.
            if (field == -1L) {
                val info = loadState.getVideoSource()?.fetchFormatInfo()

                if (info != null) {
                    field = info.getDurationInNano()
                }
            }
            return field
        }

    /**
     * Alias; reads and writes go through durationInNano and its lazy lookup.
     */
    var durationInNanoseconds: Long by ::durationInNano

    /**
     * The editor preview seek time in nano seconds.
     * Setting it moves the play timer and requests a seek.
     */
    var seekTimeInNano: Long = -1L
        set(value) {
            // Field first, then timer, then event, so listeners handling the seek request see the
            // new time.
            field = value

            playTimer.setTime(value)
            dispatchEvent("VideoState.REQUEST_SEEK", false)
        }

    var seekTimeInNanoseconds: Long by ::seekTimeInNano

    /**
     * Absolute frame time is the trim range start plus the offset, e.g. 1_000_000_000 +
     * 500_000_000 = 1_500_000_000 ns.
     */
    private val framePresentationTimeInNano: Long
        get() = trimSettings.N() + presentationOffsetInNano

    val presentationTimeInNanoseconds: Long by ::framePresentationTimeInNano

    var compositionPart: CompositionPart? = null
    private var partOffsetInNano = 0L
    var presentationOffsetInNano: Long
        get() = x
        set(value) {
            x = value
        }

    /**
     * Bound the play timer to the trim range while no part end is known.
     */
    fun updateTimerBounds() {
        // A positive part offset means onPartChanged set the bounds to a part's end; those bounds
        // are kept.
        if (partOffsetInNano <= 0L) {
            playTimer.setBounds(trimSettings.N(), trimSettings.H())
        }
    }

    /**
     * Start the video state preview play
     */
    fun startPlayback() {
        playing = true
        // updatePlayTimer reads this flag, so it must be set first.
        updatePlayTimer()
        dispatchEvent("VideoState.VIDEO_START", false)
    }

    /**
     * Stop the video state preview play
     */
    fun stopPlayback() {
        playing = false
        updatePlayTimer()
        dispatchEvent("VideoState.VIDEO_STOP", false)
    }

    var locked = false

    /** B is the field that holds [ready]: the frame at the present time is decoded (the export has one more frame); volatile, so a write from one thread is seen by readers on other threads. */
    @Volatile
    @JvmField
    var B = true

    /** x is the field that holds [presentationOffsetInNano]: the present frame's time from the start of the export range. */
    @JvmField
    var x = 0L

    /** A() reads as updateTimerBounds (the trim range or the source info changed). */
    fun A() = updateTimerBounds()

    /** z() reads as deselectPart (a new source was set). */
    fun z() = deselectPart()

    /**
     * Update the video play timer accordingly to isPlaying() - method
     */
    fun updatePlayTimer() {
        val playing = isPlaying()
        when {
            // Stopped or locked: the timer freezes at its current time.
            !playing || locked -> playTimer.pauseAt(playTimer.time)
            !playTimer.running -> {

                // Start and offset are read together under the read lock so a writer cannot change
                // one between the two reads; e.g. 5_000 - 2_000 restarts at 3_000.
                val (a, b) = playTimer.lock.readLock().withLock {
                    playTimer.playStart to playTimer.playOffset
                }
                playTimer.startAt(a - b)
                playTimer.running = true
            }
        }
    }

    override fun onPartChanged(part: CompositionPart) {
        // The argument is ignored; bounds come from the selected part, and nothing happens when
        // none is selected.
        val timeline = (compositionPart ?: return) as VideoCompositionSettings.CompositionPartImpl
        val s = timeline.startTime
        partOffsetInNano = timeline.endTime

        playTimer.setBounds(s, partOffsetInNano)
    }

    /**
     * Return true while the preview is playing
     */
    fun isPlaying() = playing

    /**
     * Deselect the currently selected composition part.
     */
    fun deselectPart() {
        // Cleared so the next read fetches the duration again.
        durationInNano = -1L

        (compositionPart as VideoCompositionSettings.CompositionPartImpl?)?.listChangeNotifier?.remove(this, false)

        // Bounds, rewind and event apply only when a part was selected.
        compositionPart?.let {
            compositionPart = null
            partOffsetInNano = -1L
            val trimSettings = this.trimSettings
            val absStartTimeRange = trimSettings.N()
            val trimStartTime = trimSettings.H()
            playTimer.setBounds(absStartTimeRange, trimStartTime)
            playTimer.setTime(0L)
            dispatchEvent("VideoState.VIDEO_SELECTED", false)
        }
    }

    /** The preview's play time (reads as previewPlayTimeInNano). */
    fun x(): Long = previewPlayTimeInNano

    /** Seeks to [time] (reads as setting seekTimeInNano). */
    fun B(time: Long) {
        seekTimeInNano = time
    }

    /** Reads as isPlaying. */
    fun y(): Boolean = isPlaying()

    /** Reads as startPlayback. */
    fun C() = startPlayback()

    /** Reads as stopPlayback. */
    fun F() = stopPlayback()

    companion object {

        /** K(state) reads as resetPlayback. */
        @JvmStatic
        fun K(state: VideoState) = resetPlayback(state)

        /**
         * Reset the playback timer to 0 ns without changing the playback state
         */
        @JvmStatic
        fun resetPlayback(state: VideoState) {
            state.apply {
                val timer = playTimer
                // Keeps the play state: a playing timer restarts from 0, a stopped one stays
                // paused at 0.
                if (isPlaying()) {
                    timer.startAt(0L)
                    timer.running = true
                } else {
                    timer.pauseAt(0L)
                }
            }
        }
    }
}

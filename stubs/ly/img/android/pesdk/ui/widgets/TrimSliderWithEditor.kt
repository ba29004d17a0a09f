// Stands in for part of img.ly's editor SDK, written from its callers (the focus animators, the thumbnail listener,
// focus listener, the seek handler, the time providers and setters, TrimSpriteSlider): the trim
// slider's view, as far as they use it. It keeps the time in focus and redraws when it changes;
// its drawing is a plain stand-in (it draws nothing of its own).
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.walletconnect.CompositionPart
import com.walletconnect.StateHandlerHolder
import com.walletconnect.ib3
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock

open class TrimSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), StateHandlerHolder {
    /** Which thumb the user drags. */
    enum class DraggedThump { START, END }

    /** Theme attribute values set by their index, over what the theme gives. */
    class ThemeReader {
        private val values = HashMap<Int, Any>()

        fun put(index: Int, value: Any) {
            values[index] = value
        }

        /** Sets the value of attribute [index]. */
        fun d(index: Int, value: Any) = put(index, value)

        operator fun get(index: Int): Any? = values[index]
    }

    /** The time in focus, in nanoseconds. */
    var focusTime: Long = 0L
        private set

    /** q(force): the source info changed (the video trim panel's call): the slider redraws with the new source. */
    fun q(force: Boolean) {
        postInvalidate()
    }

    /** Moves the focus to [time] (nanoseconds) and redraws. */
    fun updateFocusTime(time: Long) {
        focusTime = time
        postInvalidate()
    }

    /** The state handler of the editor this view belongs to. */
    override val stateHandler: StateHandler by lazy { StateHandler.findInViewContext(context) }

    val loadState: LoadState by lazy(SettingsLoadStateResolver(this))

    /** The trim settings (read as [trimSettings] in this package; a subclass keeps its own). */
    internal val trimSettingsValue: TrimSettings by lazy(SettingsTrimResolver(this))

    /** The video state (read as [videoState] in this package; a subclass keeps its own). */
    internal val videoStateValue: VideoState by lazy(SettingsVideoStateResolver(this))

    /** The part of the video composition being trimmed; null when the whole video is. */
    val selectedVideo: CompositionPart?
        get() = videoStateValue.compositionPart

    /** The length of the video, in nanoseconds. */
    val videoDurationInNanoseconds: Long
        get() = selectedVideo?.durationInNano ?: videoStateValue.durationInNanoseconds

    /** The length of one frame of the video, in nanoseconds. */
    val singleFrameDuration: Long by lazy(SingleFrameDurationProvider(this))

    /** Whether the trim keeps a fixed length ([J2]) when its start moves. */
    var p2 = false

    /** The fixed length of the trim, in nanoseconds. */
    var J2 = 0L

    /** The paint of the time labels. */
    val w2 = TextPaint()

    /** The font that measures the time labels. */
    val drawableFont by lazy(TrimSliderDrawableFont(this))

    /** Guards the thumbnails ([c2]) and the frames asked for ([h2]) together. */
    val b2 = ReentrantReadWriteLock()

    /** The thumbnails by video. */
    val c2 = HashMap<VideoSource, ib3>()

    /** The indexes of the frames asked for and not made yet. */
    val h2 = HashSet<Int>()

    /** Guards [h2]. */
    val i2 = ReentrantLock()

    /** Whether the thumbs are kept within the trim's limits. */
    var checkLimits = true

    /** Whether the user may move the thumbs. */
    @set:JvmName("storeControlsEnabled")
    var controlsEnabled = true

    fun setControlsEnabled(enabled: Boolean) {
        controlsEnabled = enabled
        postInvalidate()
    }

    val themeReader = ThemeReader()

    var minVisibleTimeInNano = 0L
    var maxVisibleTimeInNano = 0L

    var getStartTimeInNanoseconds: () -> Long = StartTimeInNanosecondsProvider(this)
    var setStartTimeInNanoseconds: (Long) -> Unit = StartTimeSetter(this)
    var getEndTimeInNanoseconds: () -> Long = EndTimeInNanosecondsProvider(this)
    var setEndTimeInNanoseconds: (Long) -> Unit = EndTimeSetter(this)
    var getCurrentTimeInNanoseconds: () -> Long = CurrentTimeInNanosecondsProvider(this)
    var setCurrentTimeInNanoseconds: (Long) -> Long = CurrentTimeSetter(this)
    var setStartAndDuration: (Long, Long) -> Unit = StartAndDurationSetter(this)
    var onSeekDone: (DraggedThump) -> Unit = SeekDoneHandler

    var startTimeInNanoseconds: Long
        get() = getStartTimeInNanoseconds()
        set(value) {
            setStartTimeInNanoseconds(value)
            postInvalidate()
        }

    var endTimeInNanoseconds: Long
        get() = getEndTimeInNanoseconds()
        set(value) {
            setEndTimeInNanoseconds(value)
            postInvalidate()
        }

    var currentTimeInNanoseconds: Long
        get() = getCurrentTimeInNanoseconds()
        set(value) {
            setCurrentTimeInNanoseconds(value)
            postInvalidate()
        }

    /**
     * r: the video list or its start time changed; the thumbnails made for the old list are dropped
     * (they are made again as the slider asks for them) and the slider redraws.
     */
    fun r() {
        b2.writeLock().lock()
        try {
            c2.clear()
            i2.lock()
            try {
                h2.clear()
            } finally {
                i2.unlock()
            }
        } finally {
            b2.writeLock().unlock()
        }
        postInvalidate()
    }

    /** The label of [time] (nanoseconds): minutes and seconds. */
    open fun getShowTime(time: Long): String {
        val seconds = TimeUnit.NANOSECONDS.toSeconds(time)
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
    }

    companion object {
        /** Moves [slider]'s focus to [value] (nanoseconds). */
        @JvmStatic
        fun updateFocusValue(slider: TrimSlider, value: Long) {
            slider.updateFocusTime(value)
        }
    }
}

/** The trim settings that [TrimSlider] edits. */
internal val TrimSlider.trimSettings: TrimSettings
    get() = trimSettingsValue

/** The video state that [TrimSlider] follows. */
internal val TrimSlider.videoState: VideoState
    get() = videoStateValue

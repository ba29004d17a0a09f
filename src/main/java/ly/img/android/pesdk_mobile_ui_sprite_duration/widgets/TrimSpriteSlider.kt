/*
 * Turns the trim slider into an editor for the start and end time of the currently selected sprite
 * layer, not the video's own trim range. The base slider calls the getter and setter lambdas
 * assigned in init. Each setter clamps its value into the range from trimSettings.N() to
 * trimSettings.H() before writing it to the layer. Seeking writes to VideoState, and displayed
 * times are shifted so that N() shows as zero.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.widgets

import android.content.Context
import android.util.AttributeSet
import com.walletconnect.clamp
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.ui.widgets.TrimSlider
import kotlin.math.max
import kotlin.math.min

open class TrimSpriteSlider(context: Context, attributeSet: AttributeSet?) : TrimSlider(context, attributeSet) {
    private val layerSettingsLazy = lazy { stateHandler.findSettings(LayerListSettings::class.java) }
    private val trimSettingsLazy = lazy { stateHandler.findSettings(TrimSettings::class.java) }
    private val videoStateLazy = lazy { stateHandler.findSettings(VideoState::class.java) }
    private val layerSettings: LayerListSettings
        get() = layerSettingsLazy.value
    /**
     * This is read again on every access, so it follows whichever layer is the renderer. It is
     * null when that renderer is not a SpriteLayerSettings, and then the setters below do nothing.
     */
    private val spriteTrimSettings: SpriteLayerSettings?
        get() = layerSettings.renderer as? SpriteLayerSettings
    private val trimSettings: TrimSettings
        get() = trimSettingsLazy.value
    private val videoState: VideoState
        get() = videoStateLazy.value

    init {
        checkLimits = false
        // Override theme attribute values by their index
        themeReader.run {
            for ((index, value) in arrayOf<Pair<Int, Any>>(
                2 to false,
                10 to true,
                4 to true,
                5 to false
            )) {
                put(index, value)
            }
        }

        // The visible span of the slider is the trim range itself.
        minVisibleTimeInNano = trimSettings.N()
        maxVisibleTimeInNano = trimSettings.H()

        getStartTimeInNanoseconds = {
            spriteTrimSettings?.startTime2.let {
                // A missing start counts as zero, and the shown start never falls below
                // the trim start (N).
                max(it ?: 0L, trimSettings.N())
            }
        }
        setStartTimeInNanoseconds = {
            // Keep at least one second (in nanoseconds) before the end time
            spriteTrimSettings?.startTime = (it - singleFrameDuration + 1).clamp(
                    trimSettings.N(),
                    min(
                            trimSettings.H(),
                            max(endTimeInNanoseconds - 1000000000L, 0L)
                    )
            )
        }
        getCurrentTimeInNanoseconds = { videoState.previewPlayTimeInNano }
        // The time is clamped to the trim range and mapped to source time when a video is
        // selected. The seek then lands one nanosecond before the following frame.
        setCurrentTimeInNanoseconds = {
            (it.clamp(trimSettings.N(), trimSettings.H())).also { clamped ->
                videoState.seekTimeInNano = (selectedVideo?.toSourceTime(clamped) ?: clamped)
                        .plus(singleFrameDuration) - 1L
            }
        }
        getEndTimeInNanoseconds = {
            spriteTrimSettings?.endTime?.takeIf { it >= 0 }
                    .let {
                        // An unset or negative end falls back to H(). An end beyond H() is capped
                        // at H().
                        min(it ?: -1L, trimSettings.H()).takeIf { it >= 0 }
                    } ?: trimSettings.H()
        }

        setStartAndDuration = { start, duration ->
            spriteTrimSettings?.run {
                // The start is capped so that start plus duration never passes H(), and the
                // duration is kept. For example, with N()=0, H()=10 s and duration 3 s, a start of
                // 9 s becomes 7 s to 10 s.
                val clampedStart = start.clamp(
                        trimSettings.N(),
                        trimSettings.H() - duration
                )
                startTime = clampedStart
                endTime = clampedStart + duration
            }
        }
        setEndTimeInNanoseconds = {
            spriteTrimSettings?.endTime = it.clamp(
                    max(trimSettings.N(), startTimeInNanoseconds),
                    trimSettings.H()
            )
        }

        onSeekDone = {
            if (it == TrimSlider.DraggedThump.END) {
                spriteTrimSettings?.let {
                    videoState.seekTimeInNano = it.endTime - 1
                }
            }
        }
    }

    /**
     * For example, with N() at 2 s, a time of 5 s is formatted as 3 s.
     */
    final override fun getShowTime(time: Long): String {
        // Times are shown relative to the trim start (N).
        return super.getShowTime(time - trimSettings.N())
    }
}

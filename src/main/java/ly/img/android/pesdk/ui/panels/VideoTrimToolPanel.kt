/*
 * Binds two time labels, a trim slider and a play toggle, and formats times from the shared
 * VideoState a and TrimSettings b. g() mirrors the playing flag onto the toggle, and h() rewrites
 * both labels as minutes and seconds. Both skip views that are missing, and the views exist only
 * after onAttached. Clicks on the toggle go to a ViewClickDispatcher with code 5. The show and
 * exit animations fade the panel and slide it vertically.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.Keep
import com.walletconnect.LayerTypeAnimatorListener
import com.walletconnect.ViewClickDispatcher
import io.vallazo.R
import kotlin.math.floor
import kotlin.math.max
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.TrimSlider
import com.walletconnect.s65

open class VideoTrimToolPanel @Keep constructor(stateHandler: StateHandler) :
    AbstractToolPanel(stateHandler) {
    var d: TextView? = null
    @JvmField
    var k: TrimSlider? = null
    var c: TextView? = null
    var e: ToggleButton? = null
    /**
     * a and b are fetched once from the state handler during construction.
     */
    val a = stateHandler.getSettingsModel(VideoState::class.java) as VideoState
    val b = stateHandler.getSettingsModel(TrimSettings::class.java) as TrimSettings
    override fun getHistorySettings(): Array<Class<*>> {
        return arrayOf(
            TrimSettings::class.java
        )
    }

    override fun getLayoutResource(): Int {
        return R.layout.imgly_panel_tool_video_trim
    }

    override fun feature(): Feature {
        return Feature.TRIM
    }

    /**
     * Shows the play state on the toggle: checked while not playing.
     */
    fun g() {
        val isPlaying = a.isPlaying()
        if (e != null) {
            e!!.isChecked = !isPlaying
        }
    }

    /**
     * Writes the current time and the trimmed duration as minutes and seconds.
     */
    fun h() {
        // A negative preview time is clamped to 0 before formatting.
        val currentTime =
            max(a.previewPlayTimeInNano, 0L)

        // TrimDuration
        val endTime =
            if (b.H() < 0) a.durationInNanoseconds else b.H()
        val lentTime = endTime - b.N()
        val trimDuration = max(lentTime, 0L)
        if (c != null) {
            // Nanoseconds are truncated to whole seconds and then split: 125.7 s becomes 125 s,
            // giving minutes floor(125/60) = 2 and seconds 125 - 120 = 5.
            val currentTimeSecond: Long =
                ((currentTime.toDouble() / 1000_000_000.0).toLong()).toFloat().toLong()
            val currentTimeMinute =
                floor(currentTimeSecond.toFloat().div(60.0f).toDouble()).toFloat().toLong()
            c!!.text = c!!.resources.getString(
                R.string.vesdk_trim_current_time,
                currentTimeMinute,
                currentTimeSecond - currentTimeMinute * 60
            )
        }
        if (d != null) {
            // The trimmed duration is split in the same way, for example 61.9 s gives 1 minute and
            // 1 second.
            val durationSecond: Long =
                ((trimDuration.toDouble() / 1000_000_000.0).toLong()).toFloat().toLong()
            val durationMinute =
                floor(durationSecond.toFloat().div(60.0f).toDouble()).toFloat().toLong()
            d!!.text = d!!.resources.getString(
                R.string.vesdk_trim_duration,
                durationMinute,
                durationSecond - durationMinute * 60
            )
        }
    }

    override fun onAttached(context: Context, viewLayoutId: View) {
        d = viewLayoutId.findViewById(R.id.duration)
        c = viewLayoutId.findViewById(R.id.currentTime)
        k = viewLayoutId.findViewById(R.id.trimSlider)
        run {
            e = viewLayoutId.findViewById(R.id.playPauseToggle)
            if (e != null) {
                // The toggle is wired only if the layout contains it, so a layout without
                // playPauseToggle leaves e null and g() skips it.
                e?.setOnClickListener(
                    ViewClickDispatcher(
                        this,
                        5
                    )
                )
            }
        }
    }

    override fun onDetached() {}
    override fun createShowAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                panelView,
                "alpha",
                *floatArrayOf(0.0f, 1.0f)
            ), ObjectAnimator.ofFloat(
                panelView,
                "translationY",
                *floatArrayOf(panelView.height.toFloat(), 0.0f)
            )
        )
        animatorSet.addListener(s65(panelView))
        // The show animation has zero duration when initialToolId equals the trim tool id;
        // otherwise it takes 300 ms.
        animatorSet.duration =
            if ((stateHandler.get(UiStateMenu::class) as UiStateMenu)
                    .initialToolId == "imgly_tool_trim"
            ) 0 else 300.toLong()
        return animatorSet
    }

    override fun createExitAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                panelView,
                "alpha",
                *floatArrayOf(1.0f, 0.0f)
            ), ObjectAnimator.ofFloat(
                panelView,
                "translationY",
                *floatArrayOf(0.0f, panelView.height.toFloat())
            )
        )
        animatorSet.addListener(s65(panelView))
        // The exit animation always takes 300 ms, whatever the starting tool.
        animatorSet.duration = 300
        return animatorSet
    }
}

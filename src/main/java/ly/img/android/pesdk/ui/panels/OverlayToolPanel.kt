/*
 * Runs the overlay tool panel: onAttached binds the layout views, fills two DataSourceAdapter
 * lists from uiConfigOverlay (overlays from z, blend modes from A) and preselects the entries that
 * match the current overlaySettings. The seek slider and the mode bar are shown or hidden through
 * animateSeekBar and animateModeBar. Each of these cancels the AnimatorSet it stored last time, so
 * only one animation runs per view. Moving the slider passes the value to overlaySettings.Z and
 * dispatches a preview-dirty event. Views and animators are null until onAttached runs, so every
 * method that uses them returns early or goes through null-safe calls.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import com.walletconnect.ah2
import com.walletconnect.c03
import com.walletconnect.qu0
import com.walletconnect.rf6
import com.walletconnect.LayerTypeAnimatorListener
import com.walletconnect.ud7
import com.walletconnect.yw8
import io.vallazo.R
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.adapter.DataSourceAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.BlendModeItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import com.walletconnect.s65

/**
 * This ToolPanel [AbstractToolPanel] is responsible for the Editor UI if the tool "Overlay" is selected.
 */
open class OverlayToolPanel
@Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), SeekSlider.OnSeekBarChangeListener {
    var seekSlider: SeekSlider? = null
    var modeBar: View? = null
    var optionList: HorizontalListView? = null
    var modesList: HorizontalListView? = null

    var overlayAdapter: DataSourceAdapter? = null
    var blendModeAdapter: DataSourceAdapter? = null

    var modeBarAnimator: AnimatorSet? = null
    var seekBarAnimator: AnimatorSet? = null

    // These three models are read once at construction and kept for the panel's lifetime, so later
    // state swaps in stateHandler are not picked up.
    val assetConfig = stateHandler[AssetConfig::class]
    val overlaySettings = stateHandler[OverlaySettings::class]
    val uiConfigOverlay = stateHandler[UiConfigOverlay::class]
    // Built at construction with a qu0 bound to this panel registered through its c.c, before any
    // view exists; the x accessor exposes it.
    val stateObserver = yw8(null).also { it.c.c(qu0(this, 1)) }

    fun animateModeBar(show: Boolean, delayed: Boolean) {
        // Returns without animating when called before onAttached has bound the view.
        val modeBar = this.modeBar ?: return

        // Cancelling first stops two animators from fighting over the same properties; the new one
        // starts from the current alpha and translationY, so a reversal mid-animation continues
        // from where the bar stands.
        modeBarAnimator?.cancel()
        val animatorSet = AnimatorSet()

        // Hidden means alpha 0 and pushed down by the bar's own height; shown means alpha 1 and
        // translation 0.
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(modeBar, "alpha", modeBar.alpha, if (show) 1f else 0f),
            ObjectAnimator.ofFloat(modeBar, "translationY", modeBar.translationY, if (!show) modeBar.height.toFloat() else 0f)
        )
        animatorSet.addListener(c03(arrayOf(modeBar), 2))

        if (delayed) {
            // Waits 300 ms only when asked; onAttached passes false, so the first reveal starts at
            // once.
            animatorSet.startDelay = 300
        }
        animatorSet.start()
        modeBarAnimator = animatorSet
    }

    fun animateSeekBar(show: Boolean) {
        val seekSlider: View = this.seekSlider ?: return

        seekBarAnimator?.cancel()
        val animatorSet = AnimatorSet()

        animatorSet.playTogether(
            ObjectAnimator.ofFloat(seekSlider, "alpha", seekSlider.alpha, if (show) 1f else 0f),
            ObjectAnimator.ofFloat(
                seekSlider,
                "translationY",
                seekSlider.translationY,
                if (!show) seekSlider.height.toFloat() else 0f
            )
        )

        if (show) {
            val out = IntArray(2)
            seekSlider.getLocationOnScreen(out)

            // Subtracting the current translationY gives the top the slider will have once fully
            // shown; e.g. screen y 1500 while still shifted 100 px down yields 1400.
            val y = (out[1] - seekSlider.translationY).toInt()
            updateStageOverlapping(y)
        } else {
            // -1 is passed whenever the slider is being hidden.
            updateStageOverlapping(-1)
        }
        animatorSet.addListener(c03(arrayOf(seekSlider), 2))
        animatorSet.start()
        seekBarAnimator = animatorSet

    }

    /**
     * {@inheritDoc}
     */
    final override fun createShowAnimator(panelView: View): Animator {
        val scale = AnimatorSet()
        // Slides up from the option list's height, or from the panel's own height when optionList
        // is null.
        scale.playTogether(
            ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(panelView, "translationY",
                optionList?.height?.toFloat() ?: panelView.height.toFloat(), 0f)
        )
        scale.addListener(s65(panelView))

        val uiStateMenu = stateHandler.get(ud7.a(UiStateMenu::class.java)) as UiStateMenu
        val isIntentAction = uiStateMenu.s == "imgly_tool_overlay"
        // Duration is 0, so the panel appears instantly, when UiStateMenu.s equals
        // "imgly_tool_overlay"; otherwise it animates for 300 ms.
        scale.duration = if (isIntentAction) 0 else 300
        return scale
    }

    /**
     * {@inheritDoc}
     */
    final override fun createExitAnimator(panelView: View): Animator {
        val scale = AnimatorSet()
        // Mirrors the show animator: fades out and slides down by the same distance.
        scale.playTogether(
            ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(panelView, "translationY",
                0f, optionList?.height?.toFloat() ?: panelView.height.toFloat())
        )
        scale.addListener(s65(panelView))
        scale.duration = 300
        return scale
    }

    /**
     * {@inheritDoc}
     */
    final override fun onProgressChanged(seekBar: SeekSlider, progress: Float) {
        // Runs on every progress change, not only when the touch ends, because onStopTrackingTouch
        // does nothing.
        overlaySettings.Z(progress)
        overlaySettings.N().dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false)
    }

    /**
     * {@inheritDoc}
     */
    final override fun onStopTrackingTouch(seekBar: SeekSlider) {
        // Nothing to do here
    }

    /**
     * {@inheritDoc}
     */
    final override fun onAttached(context: Context, panelView: View) {
        // findViewById yields null for ids missing from the layout; all later uses are null-safe.
        modeBar = panelView.findViewById(R.id.modeBar)
        seekSlider = panelView.findViewById(R.id.seekBar)
        optionList = panelView.findViewById(R.id.optionList)
        modesList = panelView.findViewById(R.id.modesList)

        overlayAdapter = DataSourceAdapter().apply {
            // Loads the overlay list from uiConfigOverlay.z; the second rf6 argument is 0 here and
            // 1 for the blend mode adapter.
            x(uiConfigOverlay.z, true)

            k = rf6(this@OverlayToolPanel, 0)

            // Preselects the item whose id matches the overlay asset returned by
            // overlaySettings.X().
            y(uiConfigOverlay.z.findById(overlaySettings.X().id))
        }

        blendModeAdapter = DataSourceAdapter().apply {
            val blendModeList = uiConfigOverlay.A
            x(blendModeList, true)
            k = rf6(this@OverlayToolPanel, 1)
            // Every entry of A is cast to BlendModeItem, so any other type throws
            // ClassCastException; when no e matches V(), null is passed to y.
            y(blendModeList.find { (it as BlendModeItem).e == overlaySettings.V() } as DataSourceInterface?)
        }

        optionList?.let { optionList ->
            overlayAdapter?.let {
                optionList.adapter = it
                optionList.h0(it.u())
            }
        }

        modesList?.let { modesList ->
            blendModeAdapter?.let {
                modesList.adapter = it
                modesList.h0(it.u())
                modesList.setOnTouchListener(ah2(this, 1))
            }
        }

        seekSlider?.let { seekSlider ->
            seekSlider.y = 0f
            seekSlider.z = 1f
            // 255 steps split the slider range into discrete values.
            seekSlider.setSteps(255)
            seekSlider.setValue(overlaySettings.W())
            seekSlider.setOnSeekBarChangeListener(this)
            // Starts pushed down by its own height, which is 0 if the view has not been laid out
            // yet.
            seekSlider.translationY = seekSlider.height.toFloat()
        }

        // Both bars are shown only when the selected overlay differs from OverlayAsset.d; the mode
        // bar appears without delay.
        animateSeekBar(OverlayAsset.d != overlaySettings.X())
        animateModeBar(OverlayAsset.d != overlaySettings.X(), false)
    }

    /**
     * {@inheritDoc}
     */
    final override fun onDetached() {
        // Nothing to do here
    }


    /**
     * {@inheritDoc}
     */
    final override fun getLayoutResource(): Int {
        return R.layout.imgly_panel_tool_overlay
    }

    // Only OverlaySettings is recorded in history for this tool.
    final override fun getHistorySettings(): Array<Class<*>> = arrayOf(OverlaySettings::class.java)


    /** The asset config (reads as assetConfig). */
    val a: AssetConfig get() = assetConfig

    /** The overlay settings (reads as overlaySettings). */
    val b: OverlaySettings get() = overlaySettings

    /** The overlay UI config (reads as uiConfigOverlay). */
    val c: UiConfigOverlay get() = uiConfigOverlay

    /** The intensity slider (reads as seekSlider). */
    val d: SeekSlider? get() = seekSlider

    /** The overlay list (reads as optionList). */
    val k: HorizontalListView? get() = optionList

    /** The blend mode list (reads as modesList). */
    val q: HorizontalListView? get() = modesList

    /** The blend mode list's adapter (reads as blendModeAdapter). */
    val u: DataSourceAdapter? get() = blendModeAdapter

    /** Shows or hides the intensity slider (reads as animateSeekBar). */
    fun h(show: Boolean) = animateSeekBar(show)

    /** Shows or hides the blend mode bar, after a delay when [delayed] (reads as animateModeBar). */
    fun g(show: Boolean, delayed: Boolean) = animateModeBar(show, delayed)

    /** The timeout that hides the blend mode bar (reads as stateObserver). */
    val x: yw8 get() = stateObserver
}

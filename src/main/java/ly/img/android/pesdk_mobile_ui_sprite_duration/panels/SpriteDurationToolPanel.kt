package ly.img.android.pesdk_mobile_ui_sprite_duration.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import androidx.annotation.Keep

import com.walletconnect.LayerTypeAnimatorListener as ConfettiAnimListener

import io.vallazo.R

import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.adapter.DataSourceAdapter
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk_mobile_ui_sprite_duration.model.state.UiConfigSpriteDuration
import ly.img.android.pesdk_mobile_ui_sprite_duration.widgets.TrimSpriteSlider

@Keep
open class SpriteDurationToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {
    companion object {
        /**
         * The id of the panel.
         */
        const val TOOL_ID = "imgly_tool_sprite_duration"

        /**
         * The layout that will be displayed as panel view.
         */
        private val LAYOUT = R.layout.imgly_panel_tool_sprite_duration

        /**
         * The button id to toggle the "Play/Pause" button.
         */
        const val OPTION_PLAY_PAUSE = 0

        /**
         * The button id to undo the last action.
         */
        const val OPTION_UNDO = 1

        /**
         * The button id to redo the last undo action.
         */
        const val OPTION_REDO = 2
    }

    /**
     * Holds the VideoState.
     */
    private val videoState: VideoState = stateHandler[VideoState::class]

    /**
     * Holds the reference to the UiConfig object.
     */
    private val uiConfig: UiConfigSpriteDuration = stateHandler[UiConfigSpriteDuration::class]

    /**
     * Defines if the video was already playing when it was started
     */
    var videoWasInitiallyPlayed = false

    /**
     * The view holding the TrimSlider.
     */
    private var trimView: TrimSpriteSlider? = null

    /**
     * Holds a reference to the the quick option list adapter.
     */
    private var quickListAdapter = DataSourceAdapter()

    /**
     * Get the quick option list from the ui configuration.
     *
     * @return The list of quick options.
     */
    open fun createQuickOptionList(): ArrayList<OptionItem> = uiConfig.quickOptionListTrimView

    override fun onAttached(context: Context, panelView: View) {
        // Read before the call below so that the flag keeps the state from before this panel
        // touched the video. onDetached relies on it.
        videoWasInitiallyPlayed = videoState.y()

        // stop the playback for this panel
        videoState.F()

        // Without a quickOptionList view, the adapter is never filled or wired, so no quick option
        // clicks arrive.
        panelView.findViewById<HorizontalListView>(R.id.quickOptionList)?.let {
            quickListAdapter.x(createQuickOptionList(), true)
            quickListAdapter.k = ::onQuickOptionClicked
            it.adapter = quickListAdapter
        }
    }

    override fun onDetachPrevented(isCancel: Boolean?) {
        super.onDetachPrevented(isCancel)
        stateHandler[UiStateMenu::class].C()
    }


    override fun onDetached() {
        // Playback is restarted only if it was running when the panel attached.
        if (videoWasInitiallyPlayed) {
            // start playback if the panel was detached
            videoState.C()
        }
    }

    /**
     * Enable or disable the trim slider controls depending on the play state.
     */
    fun onPlayStateChanged() {
        trimView?.setControlsEnabled(!videoState.y())
    }

    /**
     * Enable or disable the buttons on the slide panel.
     *
     * @param historyState Containing the current undo/redo history status.
     */
    open fun onMenuChanged(historyState: HistoryState) {
        (quickListAdapter.e.c as List<*>?)?.forEach {
            if (it is ToggleOption) {
                // Only ToggleOption items are updated. An id outside the three constants is set to
                // true.
                it.e = when (it.d) {
                    OPTION_PLAY_PAUSE -> videoState.y()
                    // Undo and redo both query the level from getHistoryLevel, so changing that
                    // value changes these buttons too.
                    OPTION_UNDO -> historyState.N(getHistoryLevel())
                    OPTION_REDO -> historyState.M(getHistoryLevel())
                    else -> true
                }
                // update the button state
                quickListAdapter.v(it)
            }
        }
    }

    override fun getHistoryLevel(): Int {
        return -2
    }

    /**
     * Save the local state when the settings change.
     */
    fun onSettingsChangedEvents() {
        saveLocalState()
    }

    override fun getLayoutResource(): Int {
        return LAYOUT
    }

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        // Runs in preAttach, before onAttached. trimView stays null if the layout has no
        // trimSlider, and every use of it is null-safe.
        trimView = view.findViewById<TrimSpriteSlider?>(R.id.trimSlider)?.also {
            it.themeReader.d(1, true)
        }
    }

    /**
     * Undo, Redo or play/pause was clicked.
     *
     * @param dsi Holding a reference to the element.
     */
    private fun onQuickOptionClicked(dsi: DataSourceInterface?) {
        // A null item or one that is not an OptionItem maps to -1, which matches no branch, so the
        // click is ignored.
        when ((dsi as? OptionItem)?.d ?: -1) {
            OPTION_PLAY_PAUSE -> {
                // play/pause was clicked
                if (videoState.y()) {
                    videoState.F()
                } else {
                    // play the video again.
                    videoState.C()
                }
                // Reads y() again after the toggle instead of reusing the earlier value, so the
                // slider follows the new state, just as onPlayStateChanged does.
                trimView?.setControlsEnabled(!videoState.y())
            }
            OPTION_UNDO -> undoLocalState()
            OPTION_REDO -> redoLocalState()
        }
    }

    /**
     * Only LayerListSettings take part in this panel's local undo and redo.
     */
    override fun getHistorySettings() = arrayOf(LayerListSettings::class.java)

    /**
     * Fades in while sliding up by the panel's full height. For example, a 200 px panel starts 200
     * px lower and reaches 0 in 300 ms. A height of 0 leaves only the fade.
     */
    override fun createShowAnimator(panelView: View): Animator = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(panelView, "alpha", 0.0f, 1.0f),
            ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0.0f)
        )
        addListener(ConfettiAnimListener(panelView))
        duration = 300L
    }

    /**
     * Mirrors createShowAnimator: it fades out and slides down by the panel's height over the same
     * 300 ms.
     */
    override fun createExitAnimator(panelView: View): Animator = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(panelView, "alpha", 1.0f, 0.0f),
            ObjectAnimator.ofFloat(panelView, "translationY", 0.0f, panelView.height.toFloat())
        )
        addListener(ConfettiAnimListener(panelView))
        duration = 300L
    }
}

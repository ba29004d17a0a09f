// Stands in for part of img.ly's editor SDK, written from its caller ViewStateBinder: the editor's root view (disabled while an export or a load runs), its progress view and its tool container.
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu

/** The editor's root view; the progress calls enable and disable it. */
open class EditorRootView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

/** The progress shown while the editor exports or loads. */
open class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 1000
    }

    init {
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    /** c(state): the export progressed; the bar shows the finished share. */
    fun c(state: ProgressState) {
        bar.progress = (state.progress * 1000).toInt()
    }

    /** d(state): an export or a load started or finished; the view shows while one runs. */
    fun d(state: ProgressState) {
        val running = state.isBusy.get() || state.q.get()
        visibility = if (running) View.VISIBLE else View.GONE
        if (running) c(state)
    }
}

/**
 * The container the current tool's panel is shown in: bound to the editor's events once attached
 * (its table, CallRegistry2, calls [c] when the tool stack changes), it shows the tool on top.
 */
open class ToolContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val stateHandler = StateHandler.findInViewContext(context)
        stateHandler.dispatchEvent(this)
        c(stateHandler.getStateModel(UiStateMenu::class.java))
    }

    /**
     * c(menu): the tool stack changed; the panel of the tool on top is attached here unless it is
     * already (a panel that is left removes its own view once detached).
     */
    fun c(menu: UiStateMenu) {
        val panel = menu.currentPanel
        if (panel.isAttached()) return
        panel.callAttached(context, panel.attach(this))
    }
}

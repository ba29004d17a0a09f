/*
 * Base for editor tool panels: it builds a panel's root view inside a parent and runs its enter
 * and exit animations. It also saves, reverts and steps through the panel's changes in
 * HistoryState, at a level derived from the panel's place in the UiStateMenu tool stack. The order
 * is attach, then callAttached, which posts initPanel (onAttached, saveInitialState, refresh) and
 * then posts startShowAnimation; detach runs onBeforeDetach and removes the view once the exit
 * animation's duration has passed. Two flags gate this: isActivated spans attach to detach, and
 * initiated spans initPanel to onBeforeDetach. Subclasses supply the layout and animators, and may
 * give a license feature, a history level and a list of state classes.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.ERROR
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.BaseEditorActivity
import ly.img.android.pesdk.ui.model.state.UiStateMenu

/**
 * Equality and hash use only the runtime class, so any two panels of the same class count as
 * equal, which the tool-stack lookup in getPreviousToolLevel relies on.
 */
abstract class AbstractToolPanel @Keep constructor(private val stateHandlerRef: StateHandler) {

    /**
     * Filled in the init block from getHistorySettings, with null turned into an empty array;
     * these are the state classes saved, ensured and updated at this panel's history level.
     */
    @JvmField
    protected val historySettings: Array<out Class<*>>

    /**
     * Returns the attached View of the tool.
     */
    @JvmField
    protected var toolView: ToolPanelRootView? = null
    @JvmField
    protected var parentView: ViewGroup? = null
    private var isActivated = false

    private var initiated = false

    /**
     * Read from the open getHistoryLevel while the base constructor runs, so an override must not
     * rely on fields of the subclass, which are not yet set at that point.
     */
    @JvmField
    protected var toolHistoryLevel: Int = historyLevel

    /**
     * Cache for getCalculatedHistoryLevel; any negative value means not yet computed.
     */
    private var calculatedHistoryLevel = -999

    @Deprecated("Use isInitiated()", ReplaceWith("isInitiated()"))
    open val isInited: Boolean get() = isInitiated()

    /**
     * Returns if the current tool is initiated.
     */
    open fun isInitiated(): Boolean {
        return toolView != null && initiated
    }

    open fun isReady(): Boolean {
        return isAttached() && isInitiated()
    }

    /**
     * Display density of the parent's resources, taken again on every attach.
     */
    @JvmField
    protected var uiDensity = 0f

    abstract fun getLayoutResource(): Int

    // Animation
    private var currentAnimator: Animator? = null

    /**
     * Looked up once at construction; when absent, updateStageOverlapping does nothing.
     */
    private val showState: EditorShowState? = stateHandlerRef.getStateModel(EditorShowState::class.java) as EditorShowState?


    init {
        historySettings = getHistorySettings() ?: emptyArray()
    }

    open val stateHandler: StateHandler
        get() = stateHandlerRef

    open fun refresh() {}

    abstract fun createShowAnimator(view: View): Animator

    abstract fun createExitAnimator(view: View): Animator

    /**
     * Called after the panel is attached, before the enter animation.
     */
    open fun onAttached(context: Context, view: View) {}

    open fun preAttach(context: Context?, view: View) {}

    @get:JvmName("getHistoryLevelValue")
    val historyLevel: Int
        get() = getHistoryLevel()

    /** The history level the panel saves its changes at; a subclass may give its own. */
    open fun getHistoryLevel(): Int = HIGHER_THEN_CHILD_HISTORY

    open fun getHistorySettings(): Array<out Class<*>>? {
        return emptyArray()
    }

    open fun isAttached(): Boolean {
        return toolView != null && isActivated
    }

    /**
     * Attach the Tool to the given parent view.
     * Creates the view if it does not exist yet.
     * @throws LicenceDoNotCoverFeatureException Your license do not cover this tool or feature needed to use this tool
     */
    fun attach(parentView: ViewGroup): View {
        // allowedByLicense is false only when feature() returns a value the state handler lacks,
        // so the non-null assertion below holds.
        if (!allowedByLicense()) {
            val feature = feature()
            throw ERROR.LicenceDoNotCoverFeatureException("Sorry but your licence do not cover the feature: \"${feature!!.name}\"")
        }

        uiDensity = parentView.resources.displayMetrics.density

        isActivated = true
        this.parentView = parentView


        // The existing root view is reused across attaches; only a newly built one gets
        // full-width, bottom-aligned layout params and is stored in toolView.
        return (toolView ?: ToolPanelRootView(this@AbstractToolPanel, parentView.context, getLayoutResource())
                .apply {
                    layoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                            .apply { addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) }

                    this@AbstractToolPanel.toolView = this
                })
                .apply {

                    // A reused view may still sit in its old parent, and addView throws for a
                    // child that already has one.
                    if (parent is ViewGroup) {
                        (parent as ViewGroup).removeView(this)
                    }

                    parentView.addView(this)
                    // Kept invisible until initPanel and the show animation run.
                    visibility = View.INVISIBLE

                }

    }

    fun callAttached(context: Context, view: View) {
        // Posted so initPanel runs on a later turn of the UI thread's queue rather than inside the
        // caller.
        view.post { initPanel(this, view, context) }
    }

    /**
     * A panel with no feature is always allowed.
     */
    fun allowedByLicense(): Boolean = feature()?.let { stateHandlerRef.hasFeature(it) } ?: true

    open fun feature(): Feature? = null

    open fun onDetachPrevented(animated: Boolean?) {}

    /**
     * Returns the attached Activity
     */
    open fun getActivity(): BaseEditorActivity {
        // This throws if called before attach, after cleanupViews, or if the context is not a BaseEditorActivity.
        return toolView?.context as BaseEditorActivity
    }

    open fun onDetach() {}

    /**
     * Returns if the tool can be dismissed by the user
     */
    open fun canDetach(): Boolean {
        return true
    }

    open fun isCancelable(): Boolean {
        return true
    }

    /**
     * Detaches the tool, saving or reverting its changes.
     */
    fun detach(animated: Boolean) {
        // Returns early for a panel that is not attached, so a second detach does nothing.
        if (!isAttached()) return

        stateHandlerRef.unregister(this)

        isActivated = false

        if (parentView != null) {
            val toolView = toolView!!
            // The view is removed only after the exit animation's duration returned by
            // onBeforeDetach; onDetach below runs at once, before that removal.
            toolView.postDelayed({ cleanupViews(this) }, onBeforeDetach(toolView, animated).toLong())
        }

        onDetach()

    }

    open fun onBeforeDetach(view: View, animated: Boolean): Int {
        // A non-animated detach keeps the panel's changes by saving the end state; an animated one
        // reverts them to the initial state.
        if (!animated) {
            saveEndState()
        } else {
            revertChanges()
        }

        resetLevelHistory()

        updateStageOverlapping(-1)

        // Any running show or exit animation is cancelled; if the panel is not initiated, or
        // createExitAnimator throws, that cancelled animator stays current and its duration is
        // still returned.
        var exitAnimator: Animator? = currentAnimator
        exitAnimator?.cancel()

        if (initiated) {
            try {
                exitAnimator = createExitAnimator(view)
                exitAnimator.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        currentAnimator = exitAnimator

        initiated = false
        // With no animator at all the result is 0, so cleanup is posted with no delay.
        return exitAnimator?.duration?.toInt() ?: 0
    }

    abstract fun onDetached()

    /**
     * @return Return the current configuration
     */
    open fun getConfig(): AssetConfig {
        return stateHandlerRef.getStateModel(AssetConfig::class.java) as AssetConfig
    }

    /**
     * Cancel all changes that the user has made during the process.
     */
    open fun revertChanges() {
        revertToInitialState()
    }

    /**
     * Reset all data of this tool to the initial state
     */
    open fun revertToInitialState() {
        if (historySettings == null) return
        if (toolHistoryLevel != USE_PARENT_HISTORY) {
            val level = getCalculatedHistoryLevel()
            historyState.undo(level)
        }
    }

    /**
     * Save the data of this tool to a history level for an undo
     */
    open fun saveEndState() {
        if (historySettings == null) return
        if (toolHistoryLevel != USE_PARENT_HISTORY) {
            val level = getCalculatedHistoryLevel()
            // Level 0 has no lower level to save into, so saving is skipped; at level 2 the
            // settings are saved into level 1.
            if (level >= 1)
                historyState.saveState(level - 1, *historySettings)
        }
    }

    /**
     * Save the data of this tool to a history level for an undo
     */
    open fun saveLocalState() {
        historyState.saveState(getCalculatedHistoryLevel(), *historySettings)
    }

    /**
     * Save the initial AbstractToolPanel state for later revert
     *
     */
    open fun saveInitialState() {
        if (toolHistoryLevel == USE_PARENT_HISTORY) return

        val level = getCalculatedHistoryLevel()
        if (level >= 1) {
            val historyState = historyState
            // Makes sure the level below holds states for these classes, then records the classes
            // under this panel's own level, which resetLevelHistory removes again.
            historyState.ensureStates(level - 1, *historySettings)
            historyState.classes.append(level, historySettings)
        }
    }

    /**
     * Resolves the history level of this tool, relative to the previous tool on the stack if needed.
     */
    fun getCalculatedHistoryLevel(): Int {
        // Example with a stack [A, B] where both use HIGHER_THEN_CHILD_HISTORY: A has no
        // predecessor so gets 0 + 1 = 1, B gets A's 1 + 1 = 2, and a USE_PARENT_HISTORY panel
        // after B gets 2. Any other level is returned as is, without caching.
        if (calculatedHistoryLevel < 0) {
            when (val level = historyLevel) {
                HIGHER_THEN_CHILD_HISTORY -> calculatedHistoryLevel = getPreviousToolLevel() + 1
                USE_PARENT_HISTORY -> calculatedHistoryLevel = getPreviousToolLevel()
                else -> return level
            }
        }
        return calculatedHistoryLevel
    }

    fun getPreviousToolLevel(): Int {
        val uiStateMenu = stateHandlerRef.getStateModel(UiStateMenu::class.java) as UiStateMenu
        val stack = uiStateMenu.getToolStack()
        // indexOfFirst matches by class equality and gives -1 when nothing matches; both -1 and
        // index 0 lead to a negative index, so getOrNull yields null and the level is 0.
        val panelInfo = stack.getOrNull(uiStateMenu.getToolStack().indexOfFirst { it.panel == this } - 1)
        return if (panelInfo != null) panelInfo.panel.getCalculatedHistoryLevel() else 0
    }

    open val historyState: HistoryState
        get() = stateHandlerRef.getStateModel(HistoryState::class.java) as HistoryState

    open fun undoLocalState() {
        val level = getCalculatedHistoryLevel()
        val historyState = historyState
        // The current state is written into the history first, so the step back starts from what
        // is shown now.
        historyState.updateState(level, *historySettings)
        val stateHistoryEntry = historyState.getState(level, -1)
        // The saved index moves one back from the current index before the entry is reverted; the
        // UNDO event is sent only when an entry existed.
        historyState.savedIndexes.append(level, historyState.getCurrentIndex(level) - 1)
        if (stateHistoryEntry != null) {
            stateHistoryEntry.revert()
            historyState.dispatchEvent("HistoryState.UNDO", false)
        }
    }

    open fun redoLocalState() {

        val historyState = historyState
        val level = getCalculatedHistoryLevel()
        val stateHistoryEntry = historyState.getState(level, 1)
        // Mirrors undo one step forward, but without updating the state first.
        historyState.savedIndexes.append(level, historyState.getCurrentIndex(level) + 1)
        if (stateHistoryEntry != null) {
            stateHistoryEntry.revert()
            historyState.dispatchEvent("HistoryState.REDO", false)
        }
    }

    fun resetLevelHistory() {
        if (toolHistoryLevel != USE_PARENT_HISTORY) {
            val level = getCalculatedHistoryLevel()
            val historyState = historyState
            // Clears every entry at this level and drops its class list, so the panel's local undo
            // steps end with the detach.
            historyState.histories.get(level).clear()
            historyState.dispatchEvent("HistoryState.HISTORY_LEVEL_LIST_CREATED", false)
            historyState.classes.remove(level)
        }

    }

    override fun toString(): String {
        return javaClass.name
    }

    override fun equals(o: Any?): Boolean {
        return o != null && javaClass == o.javaClass
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    open val supportFragmentManager: FragmentManager
        get() = getActivity().supportFragmentManager

    open fun updateStageOverlapping(height: Int) {
        if (showState != null) {
            // detach passes -1 here when the panel leaves.
            showState.stageOverlapping = height
            showState.dispatchEvent("EditorShowState.STAGE_OVERLAP", false)
        }
    }

    open fun getPanelView(): View? {
        return toolView
    }

    open val isAcceptable: Boolean
        get() = true

    companion object {
        protected const val ANIMATION_DURATION = 300
        /**
         * Negative markers that getCalculatedHistoryLevel resolves relative to the previous tool
         * on the stack.
         */
        protected const val HIGHER_THEN_CHILD_HISTORY = -2
        protected const val USE_PARENT_HISTORY = -1

        @JvmStatic
        fun initPanel(panel: AbstractToolPanel, view: View, context: Context) {
            // Hidden as GONE while the subclass sets up in onAttached; startShowAnimation makes it
            // visible.
            view.visibility = View.GONE
            panel.onAttached(context, view)
            panel.saveInitialState()

            with(panel) {
                // Set before refresh so isInitiated is already true inside it, and so a later
                // onBeforeDetach builds an exit animator.
                initiated = true
                refresh()
                // Posted again so the show animation starts after the refresh has had a chance to
                // take effect.
                view.post { startShowAnimation(panel, view) }
            }
        }

        @JvmStatic
        fun startShowAnimation(panel: AbstractToolPanel, view: View) {
            panel.currentAnimator?.cancel()
            view.visibility = View.VISIBLE
            val currentAnimator = panel.createShowAnimator(view)
            currentAnimator.start()
            panel.currentAnimator = currentAnimator
            // The panel itself is dispatched as an event once showing begins.
            panel.stateHandler.dispatchEvent(panel)
        }

        @JvmStatic
        fun cleanupViews(abstractToolPanelTool: AbstractToolPanel) {
            // A panel re-attached during the delay keeps its parent and view.
            if (abstractToolPanelTool.isActivated) return
            // Only the view removal depends on parentView; both references are cleared whenever
            // the panel is still inactive here.
            if (abstractToolPanelTool.parentView != null && !abstractToolPanelTool.isActivated) {
                abstractToolPanelTool.parentView?.removeView(abstractToolPanelTool.toolView)
            }
            abstractToolPanelTool.parentView = null
            abstractToolPanelTool.toolView = null
        }
    }
}

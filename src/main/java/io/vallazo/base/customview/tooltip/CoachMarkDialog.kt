/*
 * Walks a list of coach marks one step at a time in a full-screen, transparent dialog fragment.
 * showTooltips calls displayStep, which stores the list and a clamped currentIndex. displayStep
 * then either posts a CoachMarkAnchorTask on the step's root view or calls attachCoachMark, which
 * shows the dialog and passes the step to showCoachMark. showCoachMark asks the view model whether
 * the mark may appear, then draws it through CoachMarkView or calls advanceCoachMark.
 * advanceCoachMark runs displayStep for the next index, or dismissCoachMark after the last step.
 * displayStep must run before any advance, and hostFragmentManager must be set by then, since both
 * are read with !!.
 */
package io.vallazo.base.customview.tooltip

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.walletconnect.BaseDialogFragment
import androidx.fragment.app.FragmentManager
import com.walletconnect.CoachMarkAnchorTask
import com.walletconnect.CoachMarkNavigationListener
import com.walletconnect.CoachMarkUIObject
import com.walletconnect.CoachMarkView
import androidx.fragment.app.viewModels
import io.vallazo.R
import com.walletconnect.n31

class CoachMarkDialog() : BaseDialogFragment() {

    companion object {
        /**
         * Fallback step: with three marks, an index of 5 or -2 becomes 0.
         */
        private const val DEFAULT_INDEX = 0
    }

    private val animationDuration = 350
    private val tag = CoachMarkDialog::class.java.simpleName
    private val viewModel by viewModels<CoachMarkDialogViewModel>()

    var coachMarks: List<CoachMarkUIObject>? = null

    /**
     * Also true after a step is handed to CoachMarkAnchorTask, which stops displayStep from
     * calling attachCoachMark.
     */
    var finished: Boolean = false
    /**
     * Never assigned here; advanceCoachMark reads it with !!, so a caller must set it before a
     * step advances.
     */
    var hostFragmentManager: FragmentManager? = null
    var currentIndex = -1

    var layoutConfig: CoachMarkLayoutConfig? = null

    /**
     * Shows the dialog if needed, then draws the step. A saved state or a missing manager skips
     * showing but still draws, while an IllegalStateException during showing ends the call.
     */
    internal fun attachCoachMark(
        activity: Activity?,
        fragmentManager: FragmentManager?,
        coachMarkUIObject: CoachMarkUIObject
    ) {
        if (activity == null || activity.isFinishing) {
            return
        }
        if (!isStateSaved && fragmentManager != null) {
            try {
                if (!isAdded) {
                    show(fragmentManager, tag)
                } else if (isHidden) {
                    // begins a transaction on the fragment manager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.show(this)
                    transaction.commit()
                }
            } catch (ex: IllegalStateException) {
                return
            }
        }
        // The target falls back to the anchor.
        val anchorView = coachMarkUIObject.anchorView.invoke()
        val targetView = coachMarkUIObject.targetView.invoke() ?: anchorView
        // Passed to showCoachMark by position: title gets imageUrl, content gets title,
        // defaultButton gets description.
        val title = coachMarkUIObject.imageUrl
        val content = coachMarkUIObject.title
        val defaultButton = coachMarkUIObject.description
        val position = coachMarkUIObject.position
        val rect = coachMarkUIObject.bgRadius
        val offsets = coachMarkUIObject.offsets
        if (anchorView == null) {
            showCoachMark(targetView,coachMarkUIObject,targetView,title,content,defaultButton,position,rect,offsets)
        } else {
            // Posting defers drawing until work already queued on the anchor, such as a pending
            // layout pass, has run.
            anchorView.post { showCoachMark(targetView,coachMarkUIObject,anchorView,title,content,defaultButton,position,rect,offsets) }
        }
    }

    /** Starts the walk at step index (the form the screens call). */
    fun showTooltips(activity: Activity?, fragmentManager: FragmentManager?, coachMarks: List<CoachMarkUIObject>, index: Int) =
        displayStep(activity, fragmentManager, coachMarks, index)

    internal fun displayStep(activity: Activity?, fragmentManager: FragmentManager?, coachMarks: List<CoachMarkUIObject>, index: Int) {

        if (activity == null || activity.isFinishing) {
            return
        }
        try {
            this.coachMarks = coachMarks
            // With 4 marks, index 4 becomes 0 and index 2 stays 2.
            this.currentIndex = if(index < 0 || index >= coachMarks.size) DEFAULT_INDEX else index
            // Only an empty list makes this true: its index clamps to 0, which equals lastIndex +
            // 1.
            this.finished = this.currentIndex == coachMarks.lastIndex + 1

            if(finished) return

            val coachMark = coachMarks[this.currentIndex]
            val activityRootView = coachMark.rootView

            // With a root and a target, CoachMarkAnchorTask takes over while the current
            // CoachMarkView is hidden; otherwise attachCoachMark runs at once.
            if(activityRootView != null) {
                val targetView = coachMark.targetView.invoke() ?: coachMark.anchorView.invoke()
                this.finished = if(targetView != null) {
                    (view as? CoachMarkView)?.visibility = View.INVISIBLE
                    activityRootView.post(
                        CoachMarkAnchorTask(activityRootView, targetView, this@CoachMarkDialog, activity, fragmentManager, coachMark)
                    )
                    true
                } else {
                    false
                }
            }
            if(!finished) attachCoachMark(activity,fragmentManager,this.coachMarks!![this.currentIndex])
        }catch (ex: Exception) {
            ex.stackTraceToString()
            try {
                dismissAllowingStateLoss()
            }catch (ex: Exception) {
                ex.stackTraceToString()
            }
        }
    }

    /**
     * Every Throwable, including requireView failing when there is no view yet, is swallowed, so
     * that step draws nothing and the walk stops.
     */
    internal fun showCoachMark(
        anchorView: View?,
        coachMark: CoachMarkUIObject?,
        targetView: View?,
        title: String?,
        content: String?,
        defaultButton: String?,
        position: CoachMarkPosition?,
        bgRadius: Int,
        offsets: IntArray?
    ) {
        try {
            val dialogRootView = requireView() as CoachMarkView
            // A mark is only drawn when its view exists and is VISIBLE. Otherwise dismissAllowingStateLoss()
            // is called.
            if(targetView != null && targetView.visibility == View.VISIBLE) {
                // A refused mark is skipped without being recorded as seen, and the walk moves on
                // or ends.
                if(!viewModel.shouldShow(coachMark)) {
                    advanceCoachMark(coachMark = coachMark, isForceDismiss = false)
                } else {
                    CoachMarkView.showCoachMark(
                        dialogRootView,
                        anchorView,
                        coachMark,
                        targetView,
                        title,
                        content,
                        defaultButton,
                        currentIndex,
                        coachMarks!!.size,
                        position,
                        bgRadius,
                        offsets
                    )
                }
            } else {
                dismissAllowingStateLoss()
            }
        } catch (_: Throwable) {

        }
    }

    /**
     * With isForceDismiss, a mark that already has a record is recorded so the view model won't
     * show it again. Then the dialog closes and the view's bitmap and anchor are released.
     */
    fun dismissCoachMark(coachMark: CoachMarkUIObject?, isForceDismiss: Boolean) {
        try {
            if(isForceDismiss) viewModel.recordShown(coachMark)
            dismissAllowingStateLoss()
            val dialogRootView = requireView() as CoachMarkView
            dialogRootView.visibility = View.GONE
            dialogRootView.run {
                // Recycle, then drop the reference, so the recycled bitmap is not used again.
                snapshotBitmap?.apply {
                    recycle()
                    snapshotBitmap = null
                }
                if(anchorView != null) anchorView = null
            }
        } catch (ex: Exception) {
            ex.stackTraceToString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if no arguments were set; a missing "BUILDER" entry leaves layoutConfig null and
        // keeps the default cancelability.
        layoutConfig = arguments!!.get("BUILDER") as CoachMarkLayoutConfig?
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.CoachMarkToolTip)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This root is what showCoachMark and dismissCoachMark cast requireView() to.
        return CoachMarkView(requireContext()).apply {
            setTooltipListener(CoachMarkNavigationListener(this@CoachMarkDialog))
            layoutConfig?.let {
                // the dialog can only be cancelled when the coach mark is clickable
                this@CoachMarkDialog.isCancelable = it.clickable
                this@CoachMarkDialog.dialog?.setCancelable(it.clickable)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Transparent, undimmed and full size, so the window spans the screen and adds no tint of
        // its own.
        dialog!!.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setDimAmount(0f)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * With 3 marks, currentIndex 2 gives 3 >= 3 and dismisses; currentIndex 0 calls displayStep
     * for index 1 with the fragment's current activity.
     */
    internal fun advanceCoachMark(coachMark: CoachMarkUIObject?, isForceDismiss: Boolean) {
        if(isForceDismiss) viewModel.recordShown(coachMark)
        when {
            currentIndex + 1 >= this.coachMarks!!.size -> dismissCoachMark(coachMark,isForceDismiss)
            coachMarks == null -> {}
            else -> displayStep(activity, this.hostFragmentManager!!, this.coachMarks!!, this.currentIndex + 1)
        }
    }
}

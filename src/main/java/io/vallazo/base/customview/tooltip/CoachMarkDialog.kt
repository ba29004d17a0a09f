package io.vallazo.base.customview.tooltip

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.walletconnect.c31
import com.walletconnect.d61
import com.walletconnect.dv3
import com.walletconnect.f31
import com.walletconnect.fb0
import com.walletconnect.gr0
import com.walletconnect.l31
import com.walletconnect.n31
import io.vallazo.R

/**
 * Walks a list of coach marks one step at a time. currentIndex holds the step on screen, and -1
 * means no step has run yet.
 */
class CoachMarkDialog() : dv3() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    private val animationDuration = 350
    private val tag = CoachMarkDialog::class.java.simpleName
    private val viewModel by viewModels<CoachMarkDialogViewModel>()

    var coachMarks: List<n31>? = null

    var finished: Boolean = false
    var fragmentManager: FragmentManager? = null
    var currentIndex = -1

    var layoutConfig: CoachMarkLayoutConfig? = null

    internal fun attachCoachMark(
        activity: Activity?,
        fragmentManager: FragmentManager?,
        coachMarkUIObject: n31
    ) {
        // A null or finishing activity ends the step quietly, before any fragment transaction or
        // view lookup.
        if (activity == null || activity.isFinishing) {
            return
        }
        if (!L() && fragmentManager != null) {
            try {
                if (!I()) {
                    x0(fragmentManager, tag)
                } else if (J()) {
                    // begins a transaction on the fragment manager
                    val transaction = fb0(fragmentManager)
                    transaction.l(this)
                    transaction.e(false)
                }
            } catch (ex: IllegalStateException) {
                return
            }
        }
        val anchorView = coachMarkUIObject.b.invoke()
        // With no separate target, the anchor view is both the target and the anchor.
        val targetView = coachMarkUIObject.j.invoke() ?: anchorView
        val title = coachMarkUIObject.k
        val content = coachMarkUIObject.c
        val defaultButton = coachMarkUIObject.d
        val position = coachMarkUIObject.g
        val rect = coachMarkUIObject.h
        val offsets = coachMarkUIObject.l
        // With no anchor there is nothing to wait on, so the mark is shown right away.
        if (anchorView == null) {
            showCoachMark(targetView,coachMarkUIObject,null,title,content,defaultButton,position,rect,offsets)
        } else {
            // Posting to the anchor runs the show step after the anchor's pending work, such as
            // layout.
            anchorView.post { showCoachMark(targetView,coachMarkUIObject,anchorView,title,content,defaultButton,position,rect,offsets) }
        }
    }

    internal fun displayStep(activity: Activity?, fragmentManager: FragmentManager?, coachMarks: List<n31>, index: Int) {

        if (activity == null || activity.isFinishing) {
            return
        }
        try {
            this.coachMarks = coachMarks
            // An out-of-range index restarts at the first mark. For example, index 5 with 3 marks
            // becomes 0.
            this.currentIndex = if(index < 0 || index >= coachMarks.size) DEFAULT_INDEX else index
            this.finished = this.currentIndex == d61.h(coachMarks) + 1

            if(finished) return

            val coachMark = coachMarks[this.currentIndex]
            val activityRootView = coachMark.i

            // A step with a root view and something to point at hides the overlay and hands off to
            // c31 on the root view's queue. finished is then true, so attachCoachMark is skipped
            // here. With no target view, finished becomes false and the step is attached directly.
            if(activityRootView != null) {
                val targetView = coachMark.j.invoke() ?: coachMark.b.invoke()
                this.finished = if(targetView != null) {
                    (P1 as l31).visibility = View.INVISIBLE
                    activityRootView.post(
                        c31(activityRootView, targetView, this@CoachMarkDialog, activity, fragmentManager, coachMark)
                    )
                    true
                } else {
                    false
                }
            }
            if(!finished) attachCoachMark(activity,fragmentManager,this.coachMarks!![this.currentIndex])
        }catch (ex: Exception) {
            ex.stackTraceToString()
            // The cleanup is guarded separately so a second failure cannot escape displayStep.
            try {
                s0(false, false)
            }catch (ex: Exception) {
                ex.stackTraceToString()
            }
        }
    }

    internal fun showCoachMark(
        anchorView: View?,
        coachMark: n31?,
        targetView: View?,
        title: String?,
        content: String?,
        defaultButton: String?,
        position: CoachMarkPosition?,
        bgRadius: Int,
        offsets: IntArray?
    ) {
        try {
            val dialogRootView = P1 as l31
            // A mark is only drawn when its view exists and is VISIBLE. Otherwise s0(false, false)
            // is called.
            if(targetView != null && targetView.visibility == View.VISIBLE) {
                // shouldShow also writes the display count, so a refused mark skips ahead to the
                // next step.
                if(!viewModel.shouldShow(coachMark)) {
                    advanceCoachMark(coachMark = coachMark, isForceDismiss = false)
                } else {
                    l31.f(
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
                s0(false, false)
            }
        } catch (_: Throwable) {

        }
    }

    fun dismissCoachMark(coachMark: n31?, isForceDismiss: Boolean) {
        try {
            // isForceDismiss stores the mark as shown for good before the dialog goes away.
            if(isForceDismiss) viewModel.recordShown(coachMark)
            s0(false, false)
            val dialogRootView = P1 as l31
            dialogRootView.visibility = View.GONE
            // w is recycled and cleared, and x is dropped, so neither outlives the dismissed
            // dialog.
            dialogRootView.run {
                w?.apply {
                    recycle()
                    w = null
                }
                if(x != null) x = null
            }
        } catch (ex: Exception) {
            ex.stackTraceToString()
        }
    }

    override fun Q(savedInstanceState: Bundle?) {
        super.Q(savedInstanceState)
        // The "BUILDER" entry may be absent, which gives null, but any other type fails the cast.
        layoutConfig = q!!.get("BUILDER") as CoachMarkLayoutConfig?
    }

    override fun u0(savedInstanceState: Bundle?): Dialog {
        val dialog = gr0(this, j0(), R.style.CoachMarkToolTip, 2)
        // The title feature must be requested before the dialog gets content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun R(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return l31(h0()).apply {
            setTooltipListener(f31(this@CoachMarkDialog))
            // Without a layout config, cancelability keeps the dialog's defaults.
            layoutConfig?.let {
                // the dialog can only be cancelled when the coach mark is clickable
                this@CoachMarkDialog.n2 = it.clickable
                this@CoachMarkDialog.s2?.setCancelable(it.clickable)
            }
        }
    }

    override fun a0() {
        super.a0()
        // A transparent background, zero dim and full-screen size let the overlay cover the whole
        // activity.
        s2!!.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setDimAmount(0f)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    internal fun advanceCoachMark(coachMark: n31?, isForceDismiss: Boolean) {
        if(isForceDismiss) viewModel.recordShown(coachMark)
        when {
            // The last step dismisses instead. For example, with 3 marks at index 2, 3 >= 3 ends
            // the run.
            currentIndex + 1 >= this.coachMarks!!.size -> dismissCoachMark(coachMark,isForceDismiss)
            coachMarks == null -> {}
            else -> displayStep(q(), this.fragmentManager!!, this.coachMarks!!, this.currentIndex + 1)
        }
    }
}

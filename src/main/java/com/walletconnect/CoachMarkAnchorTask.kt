package com.walletconnect

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentManager
import io.vallazo.base.customview.tooltip.CoachMarkDialog

/**
 * Posted on a coach mark's root view: once that view has run its pending work (its layout), the
 * step is attached to the view it points at.
 */
class CoachMarkAnchorTask(
    @JvmField val rootView: View,
    @JvmField val targetView: View,
    @JvmField val dialog: CoachMarkDialog,
    @JvmField val activity: Activity?,
    @JvmField val fragmentManager: FragmentManager?,
    @JvmField val coachMark: CoachMarkUIObject
) : Runnable {
    override fun run() {
        dialog.attachCoachMark(activity, fragmentManager, coachMark)
    }
}

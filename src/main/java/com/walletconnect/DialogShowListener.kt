/*
 * Sets up a bottom sheet dialog the moment it appears: the sheet container is stretched to fill
 * its parent, the dialog window is resized, and the sheet opens fully expanded. The sheet view and
 * behavior come from the dialog passed to onShow, while the window comes from the dialog held in
 * the field, so window changes land on the field's dialog. The window is changed only when the
 * sheet container is found, but the behavior is set either way.
 */
package com.walletconnect

import android.content.DialogInterface
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.vallazo.R.id as ViewIds

/** Stretches a bottom sheet dialog over the screen and expands it when it is shown. */
class DialogShowListener(val dialog: AiGenerationCancelDialog, val kind: Int) :
    DialogInterface.OnShowListener {
    /**
     * The kind picks the variant. Kinds 0 to 2 do the same steps, kind 3 leaves the sheet draggable, and any
     * other kind sizes the window to part of the screen.
     */
    override fun onShow(di: DialogInterface?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if the listener is attached to any other
                // dialog type; the same holds in every branch.
                val sheet = di as AiGenerationCancelDialog
                // design_bottom_sheet is the Material container that holds the sheet content; when
                // it is missing, the window is left as it is.
                val view = sheet.findViewById<View>(ViewIds.design_bottom_sheet)
                if (view != null) {
                    val params = view.layoutParams as CoordinatorLayout.LayoutParams
                    // -1 is MATCH_PARENT, so the sheet container fills the CoordinatorLayout
                    // instead of wrapping its content.
                    params.height = -1
                    view.layoutParams = params
                    val window = dialog.window
                    if (window != null) {
                        val attributes = window.attributes
                        // No dim behind the dialog, and -1 for width and height makes the window
                        // match its parent.
                        attributes.dimAmount = 0.0f
                        attributes.width = -1
                        attributes.height = -1
                        window.attributes = attributes
                    }
                }
                val behavior = sheet.behavior
                // Skipping the collapsed state and turning off drag keeps the sheet fully open, so
                // the user cannot drag it down.
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
            }
            // Identical to kind 0.
            1 -> {
                val sheet = di as AiGenerationCancelDialog
                val view = sheet.findViewById<View>(ViewIds.design_bottom_sheet)
                if (view != null) {
                    val params = view.layoutParams as CoordinatorLayout.LayoutParams
                    params.height = -1
                    view.layoutParams = params
                    val window = dialog.window
                    if (window != null) {
                        val attributes = window.attributes
                        attributes.dimAmount = 0.0f
                        attributes.width = -1
                        attributes.height = -1
                        window.attributes = attributes
                    }
                }
                val behavior = sheet.behavior
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
            }
            // Identical to kind 0.
            2 -> {
                val sheet = di as AiGenerationCancelDialog
                val view = sheet.findViewById<View>(ViewIds.design_bottom_sheet)
                if (view != null) {
                    val params = view.layoutParams as CoordinatorLayout.LayoutParams
                    params.height = -1
                    view.layoutParams = params
                    val window = dialog.window
                    if (window != null) {
                        val attributes = window.attributes
                        attributes.dimAmount = 0.0f
                        attributes.width = -1
                        attributes.height = -1
                        window.attributes = attributes
                    }
                }
                val behavior = sheet.behavior
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
            }
            // Same as kinds 0 to 2, except that dragging stays allowed.
            3 -> {
                val sheet = di as AiGenerationCancelDialog
                val view = sheet.findViewById<View>(ViewIds.design_bottom_sheet)
                if (view != null) {
                    val params = view.layoutParams as CoordinatorLayout.LayoutParams
                    params.height = -1
                    view.layoutParams = params
                    val window = dialog.window
                    if (window != null) {
                        val attributes = window.attributes
                        attributes.dimAmount = 0.0f
                        attributes.width = -1
                        attributes.height = -1
                        window.attributes = attributes
                    }
                }
                // isDraggable is not touched here, so it keeps whatever value the behavior already
                // had.
                val behavior = sheet.behavior
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {
                val sheet = di as AiGenerationCancelDialog
                val view = sheet.findViewById<View>(ViewIds.design_bottom_sheet)
                if (view != null) {
                    val params = view.layoutParams as CoordinatorLayout.LayoutParams
                    params.height = -1
                    view.layoutParams = params
                    // Unlike the other kinds, dimAmount is not changed, so the window keeps its
                    // existing dim amount.
                    val window = dialog.window
                    if (window != null) {
                        val attributes = window.attributes
                        // Width fills the parent; with a stored device_height of 2000 the height
                        // below is (2000 * 0.9).toInt() = 1800, and a missing key gives 0.
                        attributes.width = -1
                        // The sheet takes 90% of the stored device height and sits at the bottom
                        attributes.height = (PrefsHelper.mPrefs.getInt("device_height", 0) * 0.9).toInt()
                        attributes.gravity = 80
                        window.attributes = attributes
                    }
                }
                val behavior = sheet.behavior
                // Only this kind lets the sheet stop at its collapsed height.
                behavior.skipCollapsed = false
                // The sheet still opens expanded and cannot be dragged, even though the collapsed
                // state is allowed.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
            }
        }
    }
}

/*
 * Inflates activity_view_all with no parent and looks up its two required children, failing fast
 * with the missing view's resource name if either is absent. The progress child is wrapped in
 * ProgressBarBinding, so callers reach the loader's views through that binding.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import io.vallazo.R

/** The views of layout activity_view_all: the fragment container and the loader (layout_progress_bar). */
class ActivityViewAllBinding private constructor(
    @JvmField val root: FrameLayout,
    @JvmField val progressLayout: ProgressBarBinding,
    @JvmField val fragmentContainer: FrameLayout
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityViewAllBinding {
            // Inflated without a parent, so the root's XML layout params are dropped until it is
            // added; the cast requires the layout's root to be a FrameLayout.
            val view = inflater.inflate(R.layout.activity_view_all, null, false) as FrameLayout
            val progress = ViewBindings.findChildViewById<android.view.View>(view, R.id.progressLayout)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressLayout))
            val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fragment_container))
            return ActivityViewAllBinding(view, ProgressBarBinding.bind(progress), container)
        }
    }
}

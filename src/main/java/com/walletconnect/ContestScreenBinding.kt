/*
 * Inflates or wraps the contests tab layout and looks up each required child once into typed
 * fields. inflate always inflates detached and then adds the view itself when asked. bind fails at
 * once if any id is absent, and it wraps the included progress bar in its own binding.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import io.vallazo.R

/** The binding of fragment_contest_screen (the contests tab): toolbar, sports tabs and pages, loader, sign-in prompt. */
class ContestScreenBinding private constructor(
    val root: LinearLayout,
    val backIcon: ImageView,
    val helpButton: ImageView,
    val shareButton: ImageView,
    val toolbarTitleTextview: TextView,
    val sportsTab: TabLayout,
    val sportsViewPager: ViewPager2,
    val progressBar: ProgressBarBinding,
    val llLoginSuggest: LinearLayout,
    val tnLoginSuggest: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContestScreenBinding {
            // Inflating with attachToParent false keeps the returned view as the layout's own
            // root, which bind casts to LinearLayout. With a null parent and attachToParent true,
            // nothing is added.
            val view = inflater.inflate(R.layout.fragment_contest_screen, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ContestScreenBinding {
            // The exception names the missing view by its resource name, so a layout that lacks
            // one of these views fails here rather than at first use.
            fun <T : View> child(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ContestScreenBinding(
                view as LinearLayout, child(R.id.back_icon), child(R.id.help_button), child(R.id.share_button),
                child(R.id.toolbar_title_textview), child(R.id.sports_tab), child(R.id.sports_view_pager),
                ProgressBarBinding.bind(child(R.id.contest_progress_bar)), child(R.id.ll_login_suggest), child(R.id.tn_login_suggest)
            )
        }
    }
}

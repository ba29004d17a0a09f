package com.walletconnect

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import io.vallazo.R
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.item.preview.ItemPreviewScreen
import io.vallazo.ui.item.preview.ReportDgDialogFragment
import io.vallazo.ui.user.preview.publicProfile.PublicProfileActivity

/**
 * Click listener shared by several screens; [mode] selects the target:
 * 0 a dot of a [DotsIndicator], 1 an [ItemPreviewScreen], otherwise a [ReportDgDialogFragment]
 * where [position] is the id of the user to open.
 */
class DispatchClickListener : View.OnClickListener {
    @JvmField val mode: Int
    @JvmField val position: Int
    @JvmField val target: Any

    /**
     * The callback is cast by mode only on click, so a callback of the wrong type throws
     * ClassCastException there, not here.
     */
    constructor(callback: KeyEvent.Callback, position: Int, mode: Int) {
        this.mode = mode
        target = callback
        this.position = position
    }

    /**
     * Always the profile mode; position carries a user id.
     */
    constructor(position: Int, fragment: ReportDgDialogFragment) {
        mode = 2
        this.position = position
        target = fragment
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val dotsIndicator = target as DotsIndicator
                if (dotsIndicator.dotsClickable) {
                    val pager = dotsIndicator.pager
                    // A missing pager counts as zero pages, so the click does nothing. Positions
                    // past the last page are ignored too. The library's pager wrapper scrolls its
                    // ViewPager or ViewPager2 smoothly.
                    if (position < (pager?.count ?: 0)) {
                        pager!!.setCurrentItem(position, true)
                    }
                }
            }
            1 -> {
                val screen = target as ItemPreviewScreen
                screen.selectItem(position, screen.itemSource)
            }
            else -> {
                val fragment = target as ReportDgDialogFragment
                // A missing stored id reads as 0, so only a position of 0 matches it then.
                if (SessionPrefs.mPrefs.getInt("user_id", 0) == position) {
                    val intent = Intent(fragment.requireContext(), DashboardScreenActivity::class.java)
                    intent.putExtra("deeplink", "user")
                    fragment.startActivity(intent)
                    fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    // Finishing here keeps back navigation from returning to this screen; the
                    // other branch leaves it open.
                    fragment.requireActivity().finish()
                } else {
                    val intent = Intent(fragment.requireContext(), PublicProfileActivity::class.java)
                    intent.putExtra("creator_id", position)
                    fragment.startActivity(intent)
                    fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            }
        }
    }

}

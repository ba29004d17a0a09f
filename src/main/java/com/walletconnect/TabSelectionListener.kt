/*
 * Routes TabLayout events to one of two behaviours. For kind 0, the contest quiz fragment rebuilds
 * its tab content from the tab's text and the two lists, both on select and on reselect. For other
 * kinds, selecting tab 0 or 1 shows the matching panel and hides the other.
 */
package com.walletconnect

import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import io.vallazo.ui.gamification.contest.ContestQuizFragment

/**
 * kind 0: host is a ContestQuizFragment and first/second are the two match lists. Any
 * other kind: host is a TabLayout and first/second are the two panels it toggles.
 */
class TabSelectionListener(
    @JvmField val kind: Int,
    @JvmField val host: Any,
    @JvmField val first: Any,
    @JvmField val second: Any?
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (kind) {
            0 -> {
                val fragment = host as ContestQuizFragment

                // A null tab yields the text "null", since toString on a null reference returns
                // that string.
                fragment.updateTabContent(
                    fragment.getTabDataFromText(tab?.text.toString()),
                    first as List<Any>,
                    second as List<Any>
                )
            }

            else -> {
                // Reads the TabLayout's selected position rather than the tab argument. Positions
                // other than 0 and 1 leave both panels unchanged.
                if ((host as TabLayout).selectedTabPosition == 0) {
                    ViewUtils.show((first as RelativeLayout))
                    ViewUtils.hide((second as ConstraintLayout))
                } else if (host.selectedTabPosition == 1) {
                    ViewUtils.hide((first as RelativeLayout))
                    ViewUtils.show((second as ConstraintLayout))
                }
            }
        }
    }

    /**
     * Only kind 0 reacts here, so tapping the current quiz tab refreshes its content again. Other
     * kinds ignore reselection.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        when (kind) {
            0 -> {
                val fragment = host as ContestQuizFragment

                fragment.updateTabContent(
                    fragment.getTabDataFromText(tab?.text.toString()),
                    first as List<Any>,
                    second as List<Any>
                )
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        when(kind) {
            0 -> {}
        }
    }
}

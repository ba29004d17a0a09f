/*
 * Reacts to ViewPager2 page changes in one of two modes chosen by the constructor. Built from a
 * LinearLayoutManager (kind 0), it forwards scroll events to PrefsUtils.handlePageScroll. Built
 * from an onboarding fragment and its pager (kind 1), it updates that fragment's back and next
 * icons and page indicator on each page selection.
 */
package com.walletconnect

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import io.vallazo.R

class PageChangeListener private constructor(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField var pager: Any? = null
) :
    ViewPager2.OnPageChangeCallback() {

    constructor(fragment: OnboardingDialogFragment, pager: ViewPager2) : this(1, fragment, pager)

    constructor(layoutManager : LinearLayoutManager) : this(0, layoutManager)
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when(kind) {
            0 -> {
                // Passes the pager field as it is at scroll time. The layout-manager constructor
                // stores the manager as owner and leaves pager at its default of null.
                PrefsUtils.handlePageScroll(pager)
            }

        }
    }

    override fun onPageSelected(position: Int) {
        when(kind) {
            0 -> {}

            else -> {
                val host = this.owner

                // The first check wins, so position 0 always gets the disabled back icon and the
                // forward icon, even when pageCount is 1.
                if (position == 0) {
                    val fragment = (host as OnboardingDialogFragment)
                    fragment.binding.pageIndicator.text =
                        "${(this.pager as ViewPager2).currentItem + 1} of ${fragment.pageCount}"
                    fragment.binding.backButton.setImageResource(R.drawable.ic_back_disabled)
                    fragment.binding.nextButton.setImageResource(R.drawable.ic_forward_circle)
                } else if (position == (host as OnboardingDialogFragment).pageCount - 1) {
                    host.binding.backButton.setImageResource(R.drawable.ic_back_circle)
                    host.binding.nextButton.setImageResource(R.drawable.ic_done_circle)
                } else {
                    host.binding.backButton.setImageResource(R.drawable.ic_back_circle)
                    host.binding.nextButton.setImageResource(R.drawable.ic_forward_circle)
                }
                val fragment = (host as OnboardingDialogFragment)
                // The indicator is 1-based: currentItem 2 with pageCount 5 reads "3 of 5".
                fragment.binding.pageIndicator.text =
                    "${(this.pager as ViewPager2).currentItem + 1} of ${fragment.pageCount}"
            }
        }
    }

}

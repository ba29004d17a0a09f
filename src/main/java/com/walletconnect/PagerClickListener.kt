/*
 * Handles taps on onboarding controls: action 0 closes through the fragment's listener, 1 steps
 * back one card, and any other value steps forward or finishes. cardsViewed is the shared page
 * index, and it is changed before being passed to the pager.
 */
package com.walletconnect

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class PagerClickListener(private val fragment: OnboardingDialogFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.requireListener().onClose(fragment)
            }
            1 -> {
                // Back does nothing on the first card, so the index never goes below 0.
                if (fragment.cardsViewed != 0) {
                    fragment.cardsViewed -= 1
                    (fragment.binding.viewPager as ViewPager2).b(fragment.cardsViewed, true)
                }
            }
            else -> {
                // Moves forward until cardsViewed equals pageCount - 1 (the last card); the next tap finishes
                // onboarding instead.
                if (fragment.cardsViewed != fragment.pageCount - 1) {
                    fragment.cardsViewed += 1
                    (fragment.binding.viewPager as ViewPager2).b(fragment.cardsViewed, true)
                } else {
                    fragment.requireListener().onFinish(fragment, "", fragment.i0().getString("identifier"))
                }
            }
        }
    }
}

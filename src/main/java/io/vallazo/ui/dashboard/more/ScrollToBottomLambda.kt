/*
 * Scrolls the More screen's scroll view to its bottom 200 ms after each call, ignoring the Boolean
 * argument.
 */
package io.vallazo.ui.dashboard.more

import android.view.View

class ScrollToBottomLambda(
    private val fragment: MoreFragment
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        fragment.binding.moreScrollView.apply {
            postDelayed({ fullScroll(View.FOCUS_DOWN) }, 200)
        }
    }
}

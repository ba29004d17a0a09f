package com.walletconnect

import android.view.View

/**
 * The buttons of the prize claim success page: kind 0 is the explore-the-match button and kind 1
 * the cross. Both leave the page for the match screen under it.
 */
class PrizeClaimClickListener(private val fragment: PrizeClaimSuccessFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0, 1 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}

/*
 * Scrolls the AI avatar fragment's recycler view to the position two before its item count. Kind 0
 * first checks that the fragment is still added, and any other kind skips that check.
 */
package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarGenerationFragment

class ScrollToLastRunnable(@JvmField val fragment: AiAvatarGenerationFragment, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when(kind) {
            0 -> {
                if (fragment.isAdded) {
                    // With 5 items this scrolls to position 3; with no adapter, nothing happens.
                    val lastPos =fragment.binding.recyclerView.adapter?.itemCount?.minus(2)
                    if (lastPos != null) {
                        fragment.binding.recyclerView.scrollToPosition(lastPos)
                    }
                }
            }

            else -> {
                val lastPos =fragment.binding.recyclerView.adapter?.itemCount?.minus(2)
                if (lastPos != null) {
                    fragment.binding.recyclerView.scrollToPosition(lastPos)
                }
            }
        }
    }
}

/*
 * Shares a saved image through the fragment's activity.
 */
package io.vallazo.creation.ui.ai_dialog

import android.net.Uri
import com.walletconnect.ViewUtils

internal class ShareImageListener(
    private val fragment: ExplorePageFullScreenFragment,
) : (Uri) -> Unit {
    override fun invoke(send: Uri) {
        // If the fragment is no longer added, requireActivity would throw, so the share is
        // skipped.
        if (fragment.isAdded) {
            ViewUtils.shareImage(fragment.requireActivity(), send)
        }
    }
}

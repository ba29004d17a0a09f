/*
 * Runs a deferred UI action on a stored target, picked by kind; each branch casts the target, so
 * passing a target of the wrong type for the kind throws ClassCastException.
 */
package io.vallazo.ui.dashboard.more

import android.view.KeyEvent
import android.widget.ScrollView
import com.walletconnect.ViewUtils
import io.vallazo.R

class ActionRunnable(
    val target: KeyEvent.Callback?,
    val kind: Int
) : java.lang.Runnable {
    override fun run() {

        // Kind 0 shows a success toast and then goes back, kind 1 only goes back, and any other
        // kind scrolls the ScrollView to its bottom.
        when (this.kind) {
            0 -> {
                val screen = this.target as GetAccessWebView
                val title = screen.getString(R.string.get_access_success_title)
                val message = screen.getString(R.string.get_access_success_message)
                ViewUtils.showInfoToast(screen, title, message)
                screen.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                val screen = this.target as GetAccessWebView
                screen.onBackPressedDispatcher.onBackPressed()
            }
            else -> (this.target as ScrollView).fullScroll(android.view.View.FOCUS_DOWN)
        }
    }
}

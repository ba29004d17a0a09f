package io.vallazo.creation.ui.variation

import android.app.Dialog
import androidx.fragment.app.f
import com.walletconnect.md3

/**
 * Used as a dialog callback: one back stack entry is popped, then the dialog is dismissed.
 */
internal class BackPressDismissAction(private val the: VariationActivity) : (Dialog) -> Unit {
    override fun invoke(p1: Dialog) {
        val fragmentManager: f = the.Z()
        // pop the top back stack entry
        fragmentManager.w(md3(-1, 0, fragmentManager, null), false)
        p1.dismiss()
    }
}

/*
 * Dialog callback that pops the activity's top fragment back stack entry and then dismisses the
 * dialog it was given.
 */
package io.vallazo.creation.ui.variation

import android.app.Dialog
import androidx.fragment.app.FragmentManager

internal class BackPressDismissAction(private val the: VariationActivity) : (Dialog) -> Unit {
    override fun invoke(p1: Dialog) {
        val fragmentManager: FragmentManager = the.supportFragmentManager
        // pop the top back stack entry
        fragmentManager.popBackStack()
        p1.dismiss()
    }
}

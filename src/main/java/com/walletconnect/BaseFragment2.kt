package com.walletconnect

import androidx.fragment.app.DialogFragment

/**
 * The root of the app's fragments and dialogs; [kind] is the variant number its subclasses pass.
 * Each resume reports the screen through [trackScreen].
 */
open class BaseFragment2(val kind: Int = 0) : DialogFragment() {

    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    open fun trackScreen() {
    }
}

package com.walletconnect

import android.content.Context
import androidx.fragment.app.DialogFragment

/**
 * The root of the app's fragments and dialogs; [kind] is the variant number its subclasses pass.
 * Like the generated injecting base it stands for, it gives the fragment its analytics logger (the
 * app's one AnalyticsDispatcher) when it attaches. Each resume reports the screen through
 * [trackScreen].
 */
open class BaseFragment2(val kind: Int = 0) : DialogFragment() {

    override fun onAttach(context: Context) {
        if (this is BaseFragment) {
            analyticsLogger = AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }
        }
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    open fun trackScreen() {
    }
}

package com.walletconnect

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

/**
 * The root of the app's fragments and dialogs; [kind] is the variant number its subclasses pass.
 * Like the generated injecting base it stands for, it takes from the app's component (AppGraph)
 * the fragment's analytics logger (the app's one AnalyticsDispatcher) and @Inject fields when it
 * attaches, and its view models through the component's view-model factory. Each resume reports
 * the screen through [trackScreen].
 */
open class BaseFragment2(val kind: Int = 0) : DialogFragment() {

    override fun onAttach(context: Context) {
        if (this is BaseFragment) {
            analyticsLogger = AppGraph.component(context).analyticsLoggerProvider.get() as AnalyticsLogger
        }
        AppGraph.inject(this, context)
        super.onAttach(context)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppGraph.viewModelFactory(requireContext(), super.defaultViewModelProviderFactory)

    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    open fun trackScreen() {
    }
}

package com.walletconnect

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The base of the app's bottom-sheet dialogs. They report back to [resultListener]: the parent
 * fragment when it is a [DialogResultListener], else the activity. Like the generated injecting
 * base it stands for, it takes its @Inject fields from the app's component (AppGraph) when it
 * attaches, and its view models through the component's view-model factory.
 */
abstract class DialogFragmentBase : BottomSheetDialogFragment() {
    lateinit var resultListener: DialogResultListener

    override fun onAttach(context: Context) {
        AppGraph.inject(this, context)
        super.onAttach(context)
        val parent = parentFragment
        if (parent is DialogResultListener) {
            resultListener = parent
        } else if (context is DialogResultListener) {
            resultListener = context
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppGraph.viewModelFactory(requireContext(), super.defaultViewModelProviderFactory)

    // The short name the screens of app/ui call (ia2 is this class, AppScreenAliases.kt).
    fun r0() = dismiss()
}

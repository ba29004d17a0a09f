package com.walletconnect

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

/**
 * The base of the app's full dialog fragments; [kind] is the variant number its subclasses pass.
 * Like the generated injecting base it stands for, it takes its @Inject fields from the app's
 * component (AppGraph) when it attaches, and its view models through the component's factory.
 */
open class BaseDialogFragment(val kind: Int = 0) : DialogFragment() {
    override fun onAttach(context: Context) {
        AppGraph.inject(this, context)
        super.onAttach(context)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppGraph.viewModelFactory(requireContext(), super.defaultViewModelProviderFactory)

    // Fragment members under the short names first-commit subclasses call.
    fun s(): FragmentManager = childFragmentManager

    fun u(): Context? = context

    fun r0() = dismiss()

    /** A back press on the dialog (DialogBackPressedCallback); it closes the dialog unless a subclass says otherwise. */
    open fun onBackPressed() = dismiss()
}

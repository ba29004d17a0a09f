package com.walletconnect

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** The base of the app's full dialog fragments; [kind] is the variant number its subclasses pass. */
open class BaseDialogFragment(val kind: Int = 0) : DialogFragment() {
    // Fragment members under the short names first-commit subclasses call.
    fun s(): FragmentManager = childFragmentManager

    fun u(): Context? = context

    fun r0() = dismiss()

    /** A back press on the dialog (DialogBackPressedCallback); it closes the dialog unless a subclass says otherwise. */
    open fun onBackPressed() = dismiss()
}

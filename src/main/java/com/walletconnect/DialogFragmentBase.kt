package com.walletconnect

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The base of the app's bottom-sheet dialogs. They report back to [resultListener]: the parent
 * fragment when it is a [DialogResultListener], else the activity.
 */
abstract class DialogFragmentBase : BottomSheetDialogFragment() {
    lateinit var resultListener: DialogResultListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent is DialogResultListener) {
            resultListener = parent
        } else if (context is DialogResultListener) {
            resultListener = context
        }
    }

    // The short name the screens of app/ui call (ia2 is this class, AliaseshA.kt).
    fun r0() = dismiss()
}

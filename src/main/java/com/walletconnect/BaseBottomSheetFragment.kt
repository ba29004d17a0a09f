package com.walletconnect

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import io.vallazo.R

/**
 * The bottom sheets of the item screens: DialogFragmentBase with the sheet theme, a back press that
 * closes the sheet, and setupContent run before the result listener is looked up.
 */
abstract class BaseBottomSheetFragment : DialogFragmentBase() {

    abstract fun setupContent()
    final override fun getTheme(): Int = R.style.BottomSheetDialog
    /**
     * A parent fragment takes precedence over the activity as the result listener (DialogFragmentBase).
     */
    override fun onAttach(context: Context) {
        setupContent()
        super.onAttach(context)
    }
    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = BaseDialog(R.style.BottomSheetDialog, requireContext())
        // The back callback is registered with this fragment as its lifecycle owner.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = dismiss()
        }
        dialog.onBackPressedDispatcher.addCallback(this, backCallback)
        dialog.setOnShowListener(DialogShowListener(dialog, 0))
        return dialog
    }
}

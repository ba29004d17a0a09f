package com.walletconnect

import androidx.activity.OnBackPressedCallback

/** A back press on a full dialog fragment's dialog, handed to the fragment's onBackPressed; [kind] is the variant number its callers pass. */
class DialogBackPressedCallback(val fragment: BaseDialogFragment, val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = fragment.onBackPressed()
}

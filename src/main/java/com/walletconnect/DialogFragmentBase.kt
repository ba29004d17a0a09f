package com.walletconnect

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The base of the app's bottom-sheet dialogs, which report back through [DialogResultListener]. */
abstract class DialogFragmentBase : BottomSheetDialogFragment()

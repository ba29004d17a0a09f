package com.walletconnect

import androidx.fragment.app.DialogFragment

/** The base of the app's full dialog fragments; [kind] is the variant number its subclasses pass. */
open class BaseDialogFragment(val kind: Int = 0) : DialogFragment()

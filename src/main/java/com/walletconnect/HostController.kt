package com.walletconnect

/** The AI sheets close through the listener that opened them (OnClickDispatcher's close cases). */
fun DialogResultListener.navigateBack(dialog: DialogFragmentBase) = onDialogCancel(dialog)

package com.walletconnect

/** A row of the item screens' more-options sheet: its icon, the id the pick reports (an enum ordinal) and its label. */
data class BottomSheetOption(val icon: Int, val id: Int, val text: String)

package com.walletconnect

/** One option of a bottom sheet list: its title, its icon's URL and the option it stands for. */
data class BottomSheetOptionData(
    val option: Int,
    val title: String,
    val url: String?
)

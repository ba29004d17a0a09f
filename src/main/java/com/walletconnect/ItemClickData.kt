package com.walletconnect

/** A row of a picker list (the languages of the more menu): its title, its name, its tag, and whether it is the one chosen. */
data class ItemClickData(val title: String, val name: String, val tag: String) {
    var isSelected: Boolean? = false
}

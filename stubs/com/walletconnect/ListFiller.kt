// Stands in for part of img.ly's editor SDK: the helper that fills an option list from groups,
// written from its caller (UiConfigSpriteDuration).
package com.walletconnect

object ListFiller {
    /** Adds the items of every group to [list], group after group. */
    @JvmStatic
    fun <T> addGroups(list: MutableList<T>, groups: List<List<T>>) {
        groups.forEach { list.addAll(it) }
    }
}

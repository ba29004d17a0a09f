// Stands in for the library element types that SwitchableComparator's library cases sort, written from that caller.
package com.walletconnect

import androidx.compose.ui.semantics.b
import androidx.viewpager.widget.ViewPager

/** An entry ordered by its key (sort kind 0). */
interface KeyedEntry { val key: Comparable<*>? }

/** A record ordered by its key (sort kind 3). */
interface KeyedRecord { val key: Comparable<*>? }

/** A value ordered by its key (sort kind 17). */
interface KeyedValue { val key: Comparable<*>? }

/** An entry ordered by ascending index (sort kind 6). */
interface IndexedEntry { val index: Int }

/** Sort kind 7 orders a pager's children: OrderedLayoutParams reads as ViewPager's layout params. */
typealias OrderedLayoutParams = ViewPager.LayoutParams

/** isFixed reads as ViewPager.LayoutParams.isDecor: decor views stay fixed while pages scroll. */
val ViewPager.LayoutParams.isFixed: Boolean get() = isDecor

/** Sort kind 2: the key a semantics entry sorts by. */
object SemanticsOrdering {
    fun sortKey(entry: b): Float = entry.sortKey
}

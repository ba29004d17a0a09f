// Stands in for pieces of skydoves' ExpandableLayout that R8 moved under the names AnimatorUpdateDispatcher reads: the listener adapter over a Kotlin callback and the expand and collapse animations' targets.
package com.walletconnect

import com.skydoves.expandablelayout.ExpandableLayout
import com.skydoves.expandablelayout.OnExpandListener

/** The expand listener over a Kotlin [callback] (ExpandableLayout.setOnExpandListener with a lambda). */
class ExpandListenerAdapter(@JvmField val callback: (Boolean) -> Unit) : OnExpandListener {
    override fun onExpand(isExpanded: Boolean) = callback(isExpanded)
}

/** What a collapse animation of [layout] moves. */
class CollapseTarget(@JvmField val layout: ExpandableLayout)

/** What an expand animation of [layout] moves; a positive [expandHeight] is the height it opens by. */
class ExpandTarget(@JvmField val layout: ExpandableLayout, @JvmField val expandHeight: Int)

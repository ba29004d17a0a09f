// Stands in for Compose UI's layout node under the short name the merged comparator casts to, written from that caller.
package androidx.compose.ui.node

/** A node of the layout tree; [x] is its depth, by which the depth-sorted node set orders. */
class g(@JvmField val x: Int)

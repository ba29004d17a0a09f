// Stands in for a Compose UI semantics entry under the short name the merged comparator casts to, written from that caller.
package androidx.compose.ui.semantics

/** A semantics entry with the key that orders it among its siblings. */
class b(@JvmField val sortKey: Float)

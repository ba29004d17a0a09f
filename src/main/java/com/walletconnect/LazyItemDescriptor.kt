/*
 * Holds an optional per-index key function, a per-index type function and the item content, which
 * is exposed as a field.
 */
package com.walletconnect

import androidx.compose.foundation.lazy.layout.d
import androidx.compose.runtime.internal.a

class LazyItemDescriptor(
    override val key: ((Int) -> Any)?,
    override val type: (Int) -> Any?,
    item: a,
) : d {
    @JvmField
    val item: ItemContentLambda = item
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import java.util.Collections
import kotlin.collections.builders.SetBuilder

object SetUtils {
    /** Returns an immutable Set containing only the specified object [element]. */
    @JvmStatic
    fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)

    /**
     * The file-level suppressions allow access to the internal SetBuilder. build() finalizes the
     * builder's contents.
     */
    @JvmStatic
    fun <E : Any> buildSet(builder: SetBuilder<E>): Set<E> = builder.build()
}

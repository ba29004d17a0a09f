/*
 * Builds CompositionImpl instances and picks the coroutine context a composition recomposes in.
 */
package com.walletconnect

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object CompositionUtils {
    val lock = Object()

    fun createApplyingContext(applier: Applier, parent: CompositionContext): CompositionImpl =
        CompositionImpl(parent, applier)

    /**
     * Prefers its own recomposeContext, then the parent's applyCoroutineContext; other Composition
     * types get EmptyCoroutineContext.
     */
    fun resolveCoroutineContext(composition: Composition): CoroutineContext =
        (composition as? CompositionImpl)?.let { applyingContext ->
            applyingContext.recomposeContext ?: applyingContext.parent.applyCoroutineContext
        } ?: EmptyCoroutineContext
}

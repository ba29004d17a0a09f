/*
 * Abstract parent for compositions: subclasses register, compose, invalidate and remove
 * ControlledComposition instances and supply the coroutine contexts, compound key hash, observed
 * state and availability, while the lifecycle hooks do nothing by default.
 */
package com.walletconnect

import kotlin.coroutines.CoroutineContext

abstract class CompositionContext {

    abstract fun registerComposition(composition: ControlledComposition)

    abstract fun unregisterComposition(composition: ControlledComposition)

    abstract fun registerInvalidations(invalid: Set<*>)

    abstract fun composeContent(
        composition: ControlledComposition,
        content: androidx.compose.runtime.internal.a
    )

    abstract fun removeComposition(composition: ControlledComposition)

    /**
     * Composer release, attach, clear and activate hooks are no-ops unless a subclass overrides
     * them.
     */
    open fun onComposerReleased(composer: androidx.compose.runtime.d) {
    }

    open fun onComposerAttached(composer: Composer) {
    }

    abstract val effectCoroutineContext: CoroutineContext

    abstract val compositionCoroutineContext: CoroutineContext

    open fun onCleared() {}

    abstract val compoundKeyHash: Int

    // Defaults to the shared empty set of composition locals.
    open val providedLocals: CompositionLocalMap get() = EmptyCompositionLocalMap

    abstract val observedState: BaseMarker?

    abstract val isAvailable: Boolean

    open fun onActivated() {
    }
}

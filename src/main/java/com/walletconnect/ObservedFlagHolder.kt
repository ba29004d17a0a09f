/*
 * Holds an optional state that is created at construction only when SnapshotRuntime.isEnabled().
 * At runtime level 1 the state is BooleanAnimationState(true). Otherwise it is a mutable state
 * starting at false, which is registered with the runtime through an observer that references this
 * holder.
 */
package com.walletconnect

class ObservedFlagHolder {
    var state: AnimationStateHolder? =
        if (SnapshotRuntime.isEnabled()) {
            createState()
        } else {
            null
        }

    fun createState(): AnimationStateHolder {
        val runtime = SnapshotRuntime.get()
        return if (runtime.level() == 1) {
            BooleanAnimationState(true)
        } else {
            ComposeState.createMutableState(false)
                .also {
                    val observer =
                        AnimationStateObserver(it, this)
                    // The observer is registered before the state is returned, so registration
                    // happens while state is still being initialized.
                    runtime.registerObserver(observer)
                }
        }
    }
}

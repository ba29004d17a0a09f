/*
 * Pulls lifecycle states one at a time: onStart requests a single item, and each received state,
 * plus a terminal marker on completion, is handed to stateManager.f.
 */
package com.walletconnect

import java.util.concurrent.atomic.AtomicInteger

/**
 * Forwards each [LifecycleState] it receives to the connection state manager.
 */
class LifecycleStateSubscriber(
    val stateManager: com.tinder.scarlet.internal.connection.b
) : ResourceSubscriber<LifecycleState>() {
    val pendingCount = AtomicInteger()

    override fun onStart() {
        (subscription.get() as StreamSubscription).request(1L)
    }

    override fun onComplete() {
        stateManager.f(LifecycleTerminated.instance)
    }

    override fun onError(throwable: Throwable) {
        throw throwable
    }

    override fun onNext(lifecycleState: LifecycleState) {
        // pendingCount drops by one per item and is clamped so it never stays negative.
        if (pendingCount.decrementAndGet() < 0) {
            pendingCount.set(0)
        }
        stateManager.f(StateChange(lifecycleState))
    }
}

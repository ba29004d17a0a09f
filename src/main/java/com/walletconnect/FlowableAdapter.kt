/*
 * Exposes a ReactiveFlowable as a SubscribableSource by passing each subscriber straight to the
 * wrapped flowable.
 */
package com.walletconnect

class FlowableAdapter<T>(flowable: ReactiveFlowable<T>) : SubscribableSource<T>, SourceMarker {
    @JvmField
    val flowable: ReactivePublisher<T> = flowable

    override fun subscribe(subscriber: SourceSubscriber<in T>) {
        this.flowable.subscribe(subscriber)
    }
}

package com.walletconnect

/**
 * Wraps a [Flowable] together with the scheduler it was created with.
 */
internal class SchedulingFlowable(private val flowable: Flowable<Any>, private val scheduler: Scheduler) : Subscribable, Schedulable {

    /**
     * Subscribes directly to the wrapped flowable, and the scheduler is not used here.
     */
    override fun subscribe(observer: Observer<Any>) {
        flowable.subscribe(observer)
    }
}

/*
 * Wraps a channel so that cancelling or closing it also cancels the paired job, while every other
 * channel call goes straight to the wrapped channel.
 */
package com.walletconnect

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

private class ChannelWithJob<T>(private val channel: Channel<T>, private val job: Job) :
    Channel<T> by channel {

    override fun cancel(cause: CancellationException?) {
        job.cancel()
        channel.close(cause)
    }

    override fun close(cause: Throwable?): Boolean {
        job.cancel()
        return channel.close(cause)
    }
}

package com.walletconnect

import com.google.android.gms.tasks.Task

/** A pending messaging sync: the token it waits on, whether it has run, and a restart after a delay. */
class MessagingTask(@JvmField val tokenTask: Task<*>, private val restart: (Long) -> Unit) {
    @JvmField
    var completed = false

    fun resetDelay(delaySeconds: Long) = restart(delaySeconds)
}

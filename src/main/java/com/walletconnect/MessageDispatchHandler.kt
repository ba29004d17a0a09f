/*
 * Android Handler whose behaviour depends on the constructor used. The broadcast-manager form
 * drains and delivers pending broadcasts. The service-connection form forwards a reply bundle and
 * then unbinds. The no-argument form runs on the main looper with default handling only. Each
 * constructor sets type to pick the branch in handleMessage, and target holds the object that
 * branch casts to.
 */
package com.walletconnect

import android.os.Handler
import android.os.Looper
import android.os.Message

class MessageDispatchHandler : Handler {
    val type: Int
    var target: Any? = null

    /**
     * Uses the Handler default constructor, so messages run on the Looper of the thread that
     * creates this handler.
     */
    constructor(connection: PlatformServiceConnection) : super() {
        type = 2
        target = connection
    }

    constructor(manager: BroadcastManager, looper: Looper) : super(looper) {
        type = 0
        target = manager
    }

    constructor() : super(Looper.getMainLooper()) {
        type = 1
    }

    override fun handleMessage(message: Message) {
        when (type) {
            0 -> {
                if (message.what == 1) {
                    val manager = target as BroadcastManager
                    // Keeps taking snapshots until one finds the queue empty, so broadcasts queued
                    // during delivery are handled by the same message. When what is 1, the only
                    // exit is the return inside the lock.
                    while (true) {
                        val list: Array<BroadcastRecord>?
                        val count: Int
                        synchronized(manager.lock) {
                            count = manager.pendingBroadcasts.size
                            if (count <= 0) return
                            // Copies and clears the queue under the lock, then delivers outside
                            // it, so receivers are called without the lock held.
                            list = manager.pendingBroadcasts.toTypedArray()
                            manager.pendingBroadcasts.clear()
                        }
                        for (i in 0 until count) {
                            val broadcast = list!![i]
                            val receiverCount = broadcast.receivers.size
                            for (i2 in 0 until receiverCount) {
                                val record = broadcast.receivers[i2]
                                if (!record.dead) {
                                    record.receiver.onReceive(manager.context, broadcast.intent)
                                }
                            }
                        }
                    }
                }
                // Reached only when what is not 1, because the drain loop above leaves only
                // through return.
                super.handleMessage(message)
            }
            2 -> {
                if (ErrorGuard.isDisabled(this)) return
                try {
                    val connection = target as PlatformServiceConnection
                    if (message.what == connection.replyMessage) {
                        val data = message.data
                        // A present error-type string is treated as failure and reported as a null
                        // response.
                        if (data.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                            connection.onResponse(null)
                        } else {
                            connection.onResponse(data)
                        }
                        try {
                            connection.context.unbindService(connection)
                        } catch (e: IllegalArgumentException) {
                            // ignored: the service is no longer bound
                        }
                    }
                } catch (e: Throwable) {
                    ErrorGuard.handle(this, e)
                }
            }
            else -> super.handleMessage(message)
        }
    }
}

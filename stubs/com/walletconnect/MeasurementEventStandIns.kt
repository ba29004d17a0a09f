// Stand-in for play-services-measurement's internal event logging host, runtime and log-event task (obfuscated in the served SDK), as the merged event logger (CompositeCallback.kt) calls them: the host posts the task on its handler; the task keeps the event and sends nothing.
package com.walletconnect

import android.os.Bundle
import android.os.Handler
import android.os.Looper

/** The host an event logger posts to. */
open class AnalyticsHost(@JvmField var runtime: AnalyticsRuntime?) {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    open fun getScheduler(): Handler = mainHandler
}

/** The measurement runtime and its logger. */
class AnalyticsRuntime(@JvmField val logger: RuntimeLogger) {
    companion object {
        /** Fails when the logger is missing. */
        @JvmStatic
        fun checkInitialized(logger: RuntimeLogger?) {
            checkNotNull(logger) { "Component not created" }
        }
    }
}

/** The runtime's logger; errorLog keeps the errors it is given. */
class RuntimeLogger {
    @JvmField
    val errorLog = ErrorLog()

    class ErrorLog {
        @JvmField
        val entries = ArrayList<Pair<String, String>>()

        fun log(tag: String, message: String) {
            entries.add(tag to message)
        }
    }
}

/** Logs one event: the event is kept in [logged]; nothing is sent. */
class LogEventTask(@JvmField val source: Any?, @JvmField val name: String?, @JvmField val params: Bundle?) : Runnable {
    override fun run() {
        synchronized(logged) { logged.add(this) }
    }

    companion object {
        @JvmField
        val logged = ArrayList<LogEventTask>()
    }
}

package com.walletconnect

import com.facebook.LoggingBehavior
import java.util.HashMap

class RequestLogger(@JvmField val behavior: LoggingBehavior) {
    init {
        ArgumentValidator.notNullOrEmpty("Request", "tag")
    }

    /**
     * The same fixed tag, "FacebookSDK.Request", is used for every instance, whatever the
     * behavior.
     */
    @JvmField
    val tag: String = "FacebookSDK." + "Request"

    @JvmField
    var contents: StringBuilder = StringBuilder()

    fun appendKeyValue(value: Any, key: String) {
        updateLoggingState()
    }

    // Queries whether logging is enabled for this behavior; the result is not used.
    fun updateLoggingState() {
        AppContextProvider.isLoggingBehaviorEnabled(behavior)
    }

    // Writes the collected contents under this logger's tag and starts a new buffer.
    fun log() {
        val string = contents.toString()
        // The text is read before the buffer is replaced, so it holds everything appended since
        // the last call.
        SessionManager2.logWithTag(behavior, tag, string)
        contents = StringBuilder()
    }

    companion object {
        @JvmField
        val sessionManager = SessionManager2(0, 0)

        @JvmField
        val sharedMap = HashMap<Any?, Any?>()
    }
}

/*
 * Forwards analytics calls to every registered AnalyticsSdk. registerSdk stores each SDK under its
 * runtime class name, and each log method passes its arguments on to all stored SDKs only while
 * the enabled flag is true. The flag starts false, and resetAll clears it again after resetting
 * every SDK, so nothing is forwarded until a caller sets it.
 */
package com.walletconnect

import io.vallazo.data.log.analytics.events.UserProperties
import java.util.concurrent.atomic.AtomicBoolean

class AnalyticsDispatcher : AnalyticsLogger {

    val sdks = HashMap<String, AnalyticsSdk>()

    val enabled = AtomicBoolean()

    companion object {
        @JvmField
        var instance: AnalyticsDispatcher? = null
    }

    /**
     * Keyed by the SDK's class name, so a second instance of an already registered class is
     * ignored and the first registration stays in place.
     */
    fun registerSdk(sdk: AnalyticsSdk) {
        val key = sdk.javaClass.name
        if (!sdks.containsKey(key))
            sdks[key] = sdk
    }

    override fun logEvent(key: AnalyticsEventKey, params: Map<String, Any?>?) {
        if (enabled.get())
            for ((_, sdk) in sdks)
                sdk.logEvent(key, params)
    }

    override fun logScreenView(
        key: AnalyticsEventKey, screenName: String,
        screenClass: String, params: Map<String, Any?>?
    ) {
        if (enabled.get())
            for ((_, sdk) in sdks)
                sdk.logScreenView(key, screenName, screenClass, params)
    }

    override fun logUserProperty(key: UserProperties, value: Any?) {
        if (enabled.get())
            for ((_, sdk) in sdks)
                sdk.logUserProperty(key, value)
    }

    /**
     * Resets every SDK whether or not forwarding is enabled, then disables forwarding.
     */
    fun resetAll() {
        for ((_, sdk) in sdks)
            sdk.reset()

        enabled.set(false)
    }

    override fun logCrash(key: AnalyticsSource, th: Exception?, message: String) {
        if (enabled.get())
            for ((_, sdk) in sdks)
                sdk.logCrash(key, th, message)
    }
}

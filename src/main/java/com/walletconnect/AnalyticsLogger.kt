package com.walletconnect

import io.vallazo.data.log.analytics.events.UserProperties

/**
 * Logs analytics events, screen views, user properties and crashes; AnalyticsDispatcher hands
 * each to its registered SDKs.
 */
interface AnalyticsLogger {
    fun logEvent(key: AnalyticsEventKey, params: Map<String, Any?>?)

    fun logScreenView(key: AnalyticsEventKey, screenName: String, screenClass: String, params: Map<String, Any?>?)

    fun logUserProperty(key: UserProperties, value: Any?)

    fun logCrash(key: AnalyticsSource, th: Exception?, message: String)

    // The short name the screens of app/ui call (e04 is this interface, mo its implementation).
    fun c(key: AnalyticsEventKey, params: Map<String, Any?>?) = logEvent(key, params)
}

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

}

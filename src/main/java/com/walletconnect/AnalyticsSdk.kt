package com.walletconnect

import io.vallazo.analytics.events.EventDestination
import io.vallazo.data.log.analytics.events.UserProperties
import java.util.UUID

/**
 * One analytics SDK (Firebase, CleverTap, AppsFlyer, Facebook, Mixpanel). AnalyticsDispatcher
 * calls the keyed members, which pass a key on only when it is sent to this SDK's destination.
 */
abstract class AnalyticsSdk {

    abstract fun getDestinationType(): EventDestination

    abstract fun init()

    abstract fun addBaseProperties(data: Map<String, Any>?)

    abstract fun logEvent(key: String, value: Map<String, Any>?)

    abstract fun logScreenView(screenName: String, screenClass: String, property: Map<String, Any>?)

    abstract fun logCrash(ex: Exception?, message: String)

    abstract fun logUserProperty(key: String, value: Any?)

    abstract fun logUserProperties()

    abstract fun logLoggedInUserProperties()

    abstract fun reset()

    @Suppress("UNCHECKED_CAST")
    fun logEvent(key: AnalyticsEventKey, params: Map<String, Any?>?) {
        if (key.isSentTo(getDestinationType())) logEvent(key.eventKey, params as Map<String, Any>?)
    }

    @Suppress("UNCHECKED_CAST")
    fun logScreenView(key: AnalyticsEventKey, screenName: String, screenClass: String, params: Map<String, Any?>?) {
        if (key.isSentTo(getDestinationType())) logScreenView(screenName, screenClass, params as Map<String, Any>?)
    }

    fun logUserProperty(key: UserProperties, value: Any?) {
        if (key.isSentTo(getDestinationType())) logUserProperty(key.eventKey, value)
    }

    fun logLoggedInUserProperties(key: UserProperties) {
        if (key.isSentTo(getDestinationType())) logLoggedInUserProperties()
    }

    @Suppress("UNUSED_PARAMETER")
    fun logCrash(key: AnalyticsSource, th: Exception?, message: String) {
        logCrash(th, message)
    }

    /** The stored device id; without one, a random UUID is generated and saved, so later calls reuse it. */
    protected fun storedDeviceId(): String {
        PrefsHelper.mPrefs.getString("unique_device_id", null)?.let { return it }
        val id = UUID.randomUUID().toString()
        PrefsHelper.mPrefs.edit().putString("unique_device_id", id).apply()
        return id
    }
}

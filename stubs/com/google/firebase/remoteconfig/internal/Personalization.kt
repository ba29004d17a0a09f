// Stand-in for com.google.firebase:firebase-config (Personalization, ConfigContainer), written for this project from
// their callers: the analytics connector personalization events go to, the choice ids already logged per key, and a
// fetched config's values with their personalization metadata.
package com.google.firebase.remoteconfig.internal

import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.inject.Provider
import org.json.JSONObject

class Personalization(@JvmField val analyticsConnector: Provider<AnalyticsConnector>) {
    @JvmField
    val loggedChoiceIds: MutableMap<String?, String?> = HashMap()
}

class ConfigContainer(@JvmField val configs: JSONObject, @JvmField val personalizationMetadata: JSONObject)

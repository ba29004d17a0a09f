// Stand-in for the Mixpanel Android SDK (com.mixpanel.android.mpmetrics.MixpanelAPI), which no
// registry of this build serves. Written for this project from its callers: it keeps the
// identity, super properties and people properties in memory and sends nothing anywhere.
package com.mixpanel.android.mpmetrics

import android.content.Context
import org.json.JSONObject

class MixpanelAPI private constructor(val token: String) {

    /** The people (user profile) properties of the current user. */
    class People {
        val properties = HashMap<String, Any?>()

        fun set(propertyName: String, value: Any?) {
            properties[propertyName] = value
        }
    }

    val people = People()

    /** The id events are tied to; a random one until identify is called. */
    var distinctId: String = java.util.UUID.randomUUID().toString()
        private set

    val superProperties = JSONObject()

    fun hasOptedOutTracking(): Boolean = false

    /** Nothing is sent: the stand-in has no server. */
    @Suppress("UNUSED_PARAMETER")
    fun track(eventName: String, properties: JSONObject?) {
    }

    fun registerSuperProperties(properties: JSONObject) {
        for (key in properties.keys()) superProperties.put(key, properties.get(key))
    }

    fun identify(distinctId: String) {
        this.distinctId = distinctId
    }

    /** Forgets the identity and every stored property. */
    fun reset() {
        distinctId = java.util.UUID.randomUUID().toString()
        people.properties.clear()
        for (key in superProperties.keys().asSequence().toList()) superProperties.remove(key)
    }

    companion object {
        private val instances = HashMap<String, MixpanelAPI>()

        /** One instance per project token. */
        @JvmStatic
        fun getInstance(context: Context, token: String): MixpanelAPI = synchronized(instances) {
            instances.getOrPut(token) { MixpanelAPI(token) }
        }
    }
}

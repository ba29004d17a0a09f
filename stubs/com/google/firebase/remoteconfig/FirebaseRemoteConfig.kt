// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfig), written for this project from its callers.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

/**
 * Remote config with no server. Values are the defaults the app sets (a map, or an XML resource
 * of <defaultsMap><entry><key/><value/></entry></defaultsMap>). fetch() succeeds at once with
 * nothing new, so activate() reports false, and no config update ever reaches the listeners.
 */
class FirebaseRemoteConfig private constructor() {

    private val defaults = LinkedHashMap<String, String>()
    private val updateListeners = LinkedHashSet<ConfigUpdateListener>()

    /** Accepted and done at once: with no server there is no fetch interval to keep. */
    @Suppress("UNUSED_PARAMETER")
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any?>): Task<Void> {
        synchronized(this.defaults) {
            this.defaults.clear()
            for ((key, value) in defaults) {
                if (value != null) this.defaults[key] = value.toString()
            }
        }
        return Tasks.forResult(null)
    }

    /** Reads the defaults from an XML resource of the application that the stand-in runs in. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> = try {
        setDefaultsAsync(readDefaults(applicationContext().resources.getXml(resourceId)))
    } catch (e: Exception) {
        Tasks.forException(FirebaseRemoteConfigException("Could not read the defaults resource.", e))
    }

    @Suppress("UNUSED_PARAMETER")
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.forResult(null)

    /** True when fetched values became active; the stand-in never fetches any, so false. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = synchronized(defaults) { defaults[key] } ?: DEFAULT_VALUE_FOR_STRING

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG

    fun getBoolean(key: String): Boolean = getString(key).trim().lowercase() in TRUE_VALUES

    /** Every key with its value, as getAll() gives them: here the defaults. */
    val all: Map<String, FirebaseRemoteConfigValue>
        get() = synchronized(defaults) { defaults.mapValues { FirebaseRemoteConfigValue(it.value) } }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        synchronized(updateListeners) { updateListeners.add(listener) }
        return ConfigUpdateListenerRegistration {
            synchronized(updateListeners) { updateListeners.remove(listener) }
        }
    }

    private fun readDefaults(parser: XmlResourceParser): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        parser.use {
            var event = it.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = it.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = it.text
                        "value" -> value = it.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (it.name == "entry") {
                            val k = key
                            if (k != null) result[k] = value ?: ""
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                event = it.next()
            }
        }
        return result
    }

    private fun applicationContext(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
            ?: throw IllegalStateException("No application is running")

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L

        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}

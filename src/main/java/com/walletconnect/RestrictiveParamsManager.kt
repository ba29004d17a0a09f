/*
 * Keeps per-event restrictive parameter rules parsed from the app settings JSON and answers
 * lookups of one parameter's value for one event. initializeIfNotYet fills the shared list and the
 * event-name set, and getRestrictiveParamValue reads a copy of the list, so lookups before
 * initialization return null. Both methods return early while ErrorGuard reports this object as
 * crashing. Both also swallow Exceptions and pass any other Throwable to ErrorGuard.
 */
package com.walletconnect

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

object RestrictiveParamsManager {
    private val restrictiveParams: MutableList<RestrictiveParamEntry> =
        ArrayList()
    private val processEventNames = CopyOnWriteArraySet<String>()
    private var initialized = false

    fun getRestrictiveParamValue(eventName: String?, paramName: String?): String? {
        if (ErrorGuard.isCrashing(this)) {
            return null
        }
        try {
            // The first entry for the event that holds the key decides the result; null means no
            // entry matched.
            val restrictiveParamsList = ArrayList(restrictiveParams)
            for (restrictiveParam in restrictiveParamsList) {
                if (restrictiveParam == null || eventName != restrictiveParam.eventName) {
                    continue
                }
                for (key in restrictiveParam.params.keys) {
                    if (paramName == key) {
                        return restrictiveParam.params[key]
                    }
                }
            }
        } catch (e: Exception) {
            // swallow
        } catch (t: Throwable) {
            ErrorGuard.handleThrowable(this, t)
        }
        return null
    }

    fun initializeIfNotYet() {
        if (ErrorGuard.isCrashing(this)) {
            return
        }
        try {
            val settings = AppLoginInfoFetcher.querySettings(
                AppContextProvider.getApplicationId(),
                false
            )
                ?: return
            val restrictiveParamJsonStr = settings.restrictiveDataSetting
            if (restrictiveParamJsonStr.isNullOrEmpty()) {
                return
            }
            val jsonObject = JSONObject(restrictiveParamJsonStr)
            // Old rules are cleared only after the JSON parses, so a missing, empty or malformed
            // setting keeps the previous rules.
            restrictiveParams.clear()
            processEventNames.clear()
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.getJSONObject(key)
                if (value != null) {
                    val restrictiveParam = value.optJSONObject("restrictive_param")
                    val entry = RestrictiveParamEntry(key, HashMap())
                    // An entry without restrictive_param is not added to the list, but a
                    // process_event_name key still records its event name.
                    if (restrictiveParam != null) {
                        entry.params = JsonUtils.toStringMap(restrictiveParam)
                        restrictiveParams.add(entry)
                    }
                    if (value.has("process_event_name")) {
                        processEventNames.add(entry.eventName)
                    }
                }
            }
        } catch (e: Exception) {
            // swallow
        } catch (t: Throwable) {
            ErrorGuard.handleThrowable(this, t)
        }
    }
}

/*
 * Exposes Settings and Prefs as flows over one WebEngineConfig data store: each emission decodes
 * the JSON string stored under its key, or yields a default instance when the key is absent, and
 * malformed JSON throws inside the flow.
 */
package com.walletconnect

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class SettingsStore2(val context: Context) {

    val settingsFlow: Flow<Settings> =  WebEngineConfig.dataStore(context).data.map {
        it[WebEngineConfig.settings]?.let { saved ->
            Json.decodeFromString<Settings>(saved)
        } ?: Settings()
    }

    val prefsFlow: Flow<Prefs> =  WebEngineConfig.dataStore(context).data.map {
        it[WebEngineConfig.prefs]?.let { saved ->
            Json.decodeFromString<Prefs>(saved)
        } ?: Prefs()
    }
}

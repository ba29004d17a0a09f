/*
 * Deletes the session topic and then the chain selection from the session DataStore, in two
 * sequential suspending edits.
 */
package com.walletconnect

import androidx.datastore.preferences.core.edit

class SessionDataCleaner(val repository: SessionStore) {
    suspend fun clean() {
        repository.context.sessionDataStore.edit { preferences ->
            preferences.remove(SessionStore.SESSION_TOPIC_KEY)
        }
        repository.context.sessionDataStore.edit { preferences ->
            preferences.remove(SessionStore.CHAIN_SELECTION_KEY)
        }
    }
}

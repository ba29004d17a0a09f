/*
 * Saves the selected chain string under selectedChainOptionKey in the repository context's
 * preferences DataStore.
 */
package com.walletconnect

import androidx.datastore.preferences.core.edit

class SessionChainStore(val repository: SessionStore) {

    suspend fun saveChainSelection(chainData: String) {
        repository.context.sessionDataStore.edit {
            it[selectedChainOptionKey] = chainData
        }
    }
}

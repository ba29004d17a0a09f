// Stand-ins for Web3Modal model types (Web3Modal is not served by any registry here) that the tree's
// copies of its models extend or hold, written from those callers in com/walletconnect: Token (a
// chain's currency: Balance, Chain), AssetBase (a chain image: Chain, MixedChainBalance), InitBase
// (the modal's params: Init), AddressItem (the account button state: MixedChainBalance), CodedError
// (a provider error with a code: UserRejectedRequest), SessionStore (the session store that
// RepositoryHolder2 / RepositoryHolder3, SessionChainStore, SessionDataCleaner and
// BlockingSessionChainProvider and RepositoryHolder4 hold: its topic and selected-chain keys, the
// preferences file, and the flows of both keys that Web3ModalState reads).
package com.walletconnect

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

data class Token(val name: String, val symbol: String, val decimals: Int)

abstract class AssetBase

abstract class InitBase

abstract class AddressItem

abstract class CodedError {
    abstract val message: String
    abstract val code: Int
}

/** The modal's session store: the session topic and the selected chain, kept in a preferences store. */
class SessionStore(val context: Context) {

    suspend fun getSessionTopic(): String? = context.sessionDataStore.data.map { it[SESSION_TOPIC_KEY] }.first()

    suspend fun getSelectedChain(): String? = context.sessionDataStore.data.map { it[CHAIN_SELECTION_KEY] }.first()

    /** The stored session topic as it changes (null while no wallet session is stored); Web3ModalState reads it through RepositoryHolder4. */
    val sessionFlow: Flow<String?> get() = context.sessionDataStore.data.map { it[SESSION_TOPIC_KEY] }.distinctUntilChanged()

    /**
     * The selected chain id as it changes, for the account shown on the account button (Web3ModalState reads it through
     * RepositoryHolder3); "" while none is selected, which the chain lookup answers with the default chain.
     */
    val accountSource: Flow<String> get() = context.sessionDataStore.data.map { it[CHAIN_SELECTION_KEY].orEmpty() }.distinctUntilChanged()

    companion object {
        val SESSION_TOPIC_KEY = stringPreferencesKey("session_topic")
        val CHAIN_SELECTION_KEY = selectedChainOptionKey
    }
}

/** The key of the selected chain in the session store (SessionChainStore writes it). */
val selectedChainOptionKey: Preferences.Key<String> = stringPreferencesKey("selected_chain")

/** The session store's preferences file. */
val Context.sessionDataStore: DataStore<Preferences> by preferencesDataStore(name = "session_store")

// Stand-ins for the Web3Modal pieces that Web3ModalState (the modal's component state) asks for and the tree lacks (Web3Modal is not served by any registry here), written from that caller and MapOrAccountStateCollector: the repository holders it takes from the client's Koin graph, the relay's connection flag, the mapped flows of its states, the account button's states and chain image, and the route of the modal with a session.
package com.walletconnect

import com.walletconnect.android.CoreClient
import com.walletconnect.web3.modal.client.Web3Modal
import com.walletconnect.web3.modal.ui.navigation.Route
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** Holds the session store whose session topic the account button and the active-session flag follow. */
class RepositoryHolder4(val repository: SessionStore)

/** Holds the balance repository (eth_getBalance over a chain's RPC URL). */
class BalanceRpcProvider internal constructor(internal val balanceRpcRepository: BalanceRpcRepository)

/** The relay's connection availability, from the served core client; not available while its relay is not set up. */
object ConnectionFlows {
    val sharedFlow: StateFlow<Boolean> by lazy {
        runCatching { CoreClient.Relay.isConnectionAvailable }.getOrElse { MutableStateFlow(false) }
    }

    val isConnected: Boolean get() = sharedFlow.value
}

/** Case 14 of the modal's merged mapped flow: the relay's availability is the connected flag. */
fun MappedFlow(upstream: StateFlow<Boolean>, kind: Int): Flow<Boolean?> {
    require(kind == 14) { "A connection flow maps as case 14, not $kind" }
    return upstream
}

/** Case 15 of the modal's merged mapped flow: a session topic maps to whether it has an active session. */
@JvmName("mappedActiveSessionFlow")
fun MappedFlow(upstream: Flow<String?>, kind: Int): Flow<Boolean> {
    require(kind == 15) { "A session topic flow maps as case 15, not $kind" }
    return upstream.map { topic -> topic != null && Web3Modal.getActiveSessionByTopic(topic) != null }
}

/** Case 16 of the modal's merged mapped flow: a chain id maps to its chain, else the default one (MappedFlowCollector). */
@JvmName("mappedChainFlow")
fun MappedFlow(upstream: Flow<String>, kind: Int): Flow<Chain> {
    require(kind == 16) { "A chain id flow maps as case 16, not $kind" }
    return flow { upstream.collect(MappedFlowCollector(this)) }
}

/** The account button's states without an account: [instance] while it is read, [error] when it could not be read. */
object NullHolder {
    val instance: AddressItem = AccountLoadingState
    val error: AddressItem = NoAccountState
}

/** The account button while its account is read. */
object AccountLoadingState : AddressItem()

/** The account button with no account to show (no active session, or it could not be read). */
object NoAccountState : AddressItem()

/** The normal account button: the account's address on the selected chain. */
data class AccountNormalButtonState(val address: String) : AddressItem()

/** A chain's image named by its chain reference (the tree holds no chain artwork). */
data class ChainReferenceImage(val chainReference: String) : AssetBase()

/** The image of a chain that has none of its own. */
object ChainImages {
    fun fromReference(chainReference: String): AssetBase = ChainReferenceImage(chainReference)
}

/** The routes of the modal in an app's own navigation graph. */
object Web3ModalRoutes {
    /** The modal's route with its choose-network flag as the last segment. */
    val activeSession: String = "${Route.WEB3MODAL.path}/{chooseNetwork}"
}

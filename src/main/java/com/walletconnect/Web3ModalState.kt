/*
 * Exposes connection, session and account-button state as flows tied to the given coroutine scope,
 * and opens the modal through the navigation controller. Repositories are resolved from Koin when
 * the object is created. Both button states combine the session flow with the account flow and
 * turn each result into a button state through mapToAccountButtonState, which reads the session's
 * supported chains, the selected chain and, for the mixed type, an RPC balance. Every StateFlow
 * starts lazily, so no upstream is collected until something subscribes.
 */
package com.walletconnect

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.walletconnect.android.internal.common.wcKoinApp
import com.walletconnect.foundation.util.Logger
import com.walletconnect.web3.modal.ui.components.button.AccountButtonType
import com.walletconnect.web3.modal.ui.navigation.Route
import io.vallazo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class Web3ModalState(val coroutineScope: CoroutineScope, val navController: NavController) {

    /**
     * All dependencies are resolved from the global Koin container here, so it must already be
     * started and hold these types before this class is constructed.
     */
    val logger: Logger = wcKoinApp.koin.get()
    private val holder3: RepositoryHolder3 = wcKoinApp.koin.get()
    private val holder4: RepositoryHolder4 = wcKoinApp.koin.get()
    val sessionRepository: RepositoryHolder2 = wcKoinApp.koin.get()
    val chainRepository: BlockingSessionChainProvider = wcKoinApp.koin.get()
    val balanceRepository: BalanceRpcProvider = wcKoinApp.koin.get()

    /**
     * Until the first subscriber starts collection, the value is ConnectionFlows.isConnected as
     * read once at construction.
     */
    val isConnectedState: StateFlow<Boolean?> = MappedFlow(ConnectionFlows.sharedFlow, 14)
        .stateIn(coroutineScope, SharingStarted.Lazily, ConnectionFlows.isConnected)

    /**
     * Reports false until the first subscriber starts collecting the session flow.
     */
    val hasActiveSessionState: StateFlow<Boolean> = MappedFlow(holder4.repository.sessionFlow, 15)
        .stateIn(coroutineScope, SharingStarted.Lazily, false)

    val accountFlow = MappedFlow(holder3.repository.accountSource, 16)

    /**
     * combine emits only after both flows have emitted at least once, then on each emission of
     * either; the account value is discarded, so an account change just re-maps the latest
     * session.
     */
    val accountNormalButtonState = holder4.repository.sessionFlow
        .combine(accountFlow) { session, _ -> session }
        .map { mapToAccountButtonState(it, AccountButtonType.NORMAL) }
        .stateIn(coroutineScope, SharingStarted.Lazily, NullHolder.instance)

    /**
     * The mixed type also performs a balance fetch on every re-mapping.
     */
    val accountMixedButtonState = holder4.repository.sessionFlow
        .combine(accountFlow) { session, _ -> session }
        .map { mapToAccountButtonState(it, AccountButtonType.MIXED) }
        .stateIn(coroutineScope, SharingStarted.Lazily, NullHolder.instance)

    /**
     * Null when no session topic is stored; otherwise the result of looking that topic up in
     * Web3Modal.
     */
    suspend fun getActiveSession() =
        sessionRepository.repository.getSessionTopic()?.let {
            com.walletconnect.web3.modal.client.Web3Modal.getActiveSessionByTopic(it)
        }

    /**
     * Any exception from reading chains, the chain reference or the balance is caught and becomes
     * NullHolder.error, so the flow keeps running.
     */
    suspend fun mapToAccountButtonState(session: Session, type: AccountButtonType) =
        try {
            val chains = session.getSupportedChains()
            val selectedChainId = chainRepository.getSelectedChain()
            val chain = findChainOrFirst(selectedChainId, chains)
            val reference = session.getChainReference(chain)

            when (type) {
                AccountButtonType.NORMAL -> AccountNormalButtonState(reference)
                AccountButtonType.MIXED -> {
                    // A null balance, from a missing RPC URL or an empty fetch, is passed on
                    // unchanged.
                    val balance = getBalance(reference, chain)
                    // The logo falls back to ChainImages looked up by the chain reference when the
                    // chain has no image of its own.
                    MixedChainBalance(
                        chainReference = reference,
                        chainLogo = chain.chainImage ?: ChainImages.fromReference(chain.chainReference),
                        chainName = chain.chainName,
                        balance = balance
                    )
                }
            }
        } catch (e: Exception) {
            NullHolder.error
        }

    /** An emission of the session topic: its active session's button state, else NoAccountState (as MapOrAccountStateCollector maps it). */
    suspend fun mapToAccountButtonState(sessionTopic: String?, type: AccountButtonType): AddressItem =
        sessionTopic?.let { com.walletconnect.web3.modal.client.Web3Modal.getActiveSessionByTopic(it) }
            ?.let { mapToAccountButtonState(it, type) } ?: NoAccountState

    /**
     * Returns amount and symbol joined by a space, e.g. 1.5 and ETH give "1.5 ETH"; null when the
     * chain has no RPC URL or the fetch returns null.
     */
    suspend fun getBalance(reference: String, chain: Chain): String? {
        val rpcUrl = chain.rpcUrl ?: return null

        return balanceRepository.balanceRpcRepository.fetchBalance(
            chain.token,
            rpcUrl,
            reference
        )?.let { "${it.amount} ${it.symbol}" }
    }

    /**
     * A missing destination is only logged through onFailure, never thrown, so callers get no
     * signal that nothing opened.
     */
    fun openWeb3Modal(chooseNetwork: Boolean) {
        val onFailure: (Throwable) -> Unit = { logger.error(it) }

        // Navigate through the nested graph when it exists, otherwise fall back to the route.
        if (navController.findDestination(R.id.web3ModalGraph) != null) {
            navController.navigate(
                R.id.web3ModalGraph,
                Bundle().apply { putBoolean("chooseNetwork", chooseNetwork) },
                navOptions {
                    // launchSingleTop avoids stacking a second copy when the graph is already on
                    // top, and restoreState false opens it without any saved state.
                    launchSingleTop = true
                    restoreState = false
                }
            )
        } else if (navController.findDestination(Web3ModalRoutes.activeSession) != null) {
            // In this branch the flag is carried in the route path instead of a Bundle, e.g. true
            // ends the route in "/true".
            navController.navigate(route = "${Route.WEB3MODAL.path}/$chooseNetwork") {
                launchSingleTop = true
                restoreState = false
            }
        } else {
            onFailure(IllegalStateException("Invalid web3Modal path"))
        }
    }
}

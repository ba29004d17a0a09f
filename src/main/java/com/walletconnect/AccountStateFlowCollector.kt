/*
 * Turns each emitted session into an account state for the downstream collector. A null session
 * becomes a failure state. Otherwise the chain is resolved from the holder's selected chain, an
 * identity is looked up, and account data is stored on the holder before a success state is
 * emitted.
 */
package com.walletconnect

import kotlinx.coroutines.flow.FlowCollector

class AccountStateFlowCollector(
    val collector: FlowCollector<AccountState>,
    val accountStateHolder: AccountStateHolder
) : FlowCollector<Session?> {

    override suspend fun emit(value: Session?) {
        if (value == null) {
            val accountState = FailureState(Throwable("Active session not found"))
            collector.emit(accountState)
        } else {
            val supportedChains = MiscUtils2.getSupportedChains(value)
            val selectedChainId = accountStateHolder.selectedChain.getChainId()
            val findChain =
                MiscUtils2.findChainOrFirst(selectedChainId, supportedChains)
            val accountReference =
                MiscUtils2.getChainReference(value, findChain)
            val identity =
                accountStateHolder.identityUseCase(accountReference, findChain.chainId)
            // The holder keeps this session's account data, and the success state is then built
            // from the holder rather than from these local values.
            accountStateHolder.accountData =
                AccountData(accountReference, value.topic, supportedChains, identity)
            val accountState = SuccessState(accountStateHolder.currentAccountData())
            collector.emit(accountState)
        }
    }
}

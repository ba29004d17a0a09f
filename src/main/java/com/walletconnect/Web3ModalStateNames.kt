package com.walletconnect

import com.walletconnect.sign.client.Sign

// The names Web3ModalState calls on the modal's session and repositories, each delegating to the readable member.

// asSignSession reads the modal's session (the tree's copy of its session model) as the served sign client's session,
// which BitPermutation's chain helpers take.
internal fun Session.asSignSession(): Sign.Model.Session = Sign.Model.Session(
    pairingTopic,
    topic,
    expiry,
    emptyMap(),
    emptyMap(),
    namespaces.mapNotNull { (key, namespace) -> (namespace as? Sign.Model.Namespace.Session)?.let { key to it } }.toMap(),
    metaData,
)

// getSupportedChains reads as BitPermutation.getSupportedChains (the session's chains the modal knows).
fun Session.getSupportedChains(): List<Chain> = BitPermutation.getSupportedChains(asSignSession())

// getChainReference reads as BitPermutation.getChainReference (the session's account on that chain).
fun Session.getChainReference(chain: Chain): String = BitPermutation.getChainReference(asSignSession(), chain)

// findChainOrFirst reads as BitPermutation.findChainOrFirst (the chain of that id, else the first); with no chains at all it throws.
fun findChainOrFirst(chainId: String?, chains: List<Chain>): Chain =
    BitPermutation.findChainOrFirst(chainId.orEmpty(), chains) ?: chains.first()

// getSelectedChain reads as BlockingSessionChainProvider.selectedChain (the stored chain id).
fun BlockingSessionChainProvider.getSelectedChain(): String? = selectedChain

// fetchBalance reads as BalanceRpcRepository.getBalance (the token's balance of an address over the RPC URL).
internal suspend fun BalanceRpcRepository.fetchBalance(token: Token, rpcUrl: String, address: String): Balance? =
    getBalance(token, rpcUrl, address)

// MixedChainBalance with the names Web3ModalState passes: the account (chainReference) and the chain's image (chainLogo,
// which Web3ModalState always has; typed nullable only so that this factory's signature differs from the constructor's).
fun MixedChainBalance(chainReference: String, chainLogo: AssetBase?, chainName: String, balance: String?): MixedChainBalance =
    MixedChainBalance(address = chainReference, chainImage = requireNotNull(chainLogo), chainName = chainName, balance = balance)

// Stand-ins for Web3Modal model types (Web3Modal is not served by any registry here) that the tree's
// copies of its models extend or hold, written from those callers in com/walletconnect: Token (a
// chain's currency: Balance, Chain), AssetBase (a chain image: Chain, MixedChainBalance), InitBase
// (the modal's params: Init), AddressItem (the account button state: MixedChainBalance), CodedError
// (a provider error with a code: UserRejectedRequest), SessionStore (the session store that
// RepositoryHolder2 / RepositoryHolder3 hold).
package com.walletconnect

data class Token(val name: String, val symbol: String, val decimals: Int)

abstract class AssetBase

abstract class InitBase

abstract class AddressItem

abstract class CodedError {
    abstract val message: String
    abstract val code: Int
}

interface SessionStore

/*
 * An address item holding an address, a chain image and name, and an optional balance; toString
 * labels the item as Mixed.
 */
package com.walletconnect

data class MixedChainBalance(
    val address: String,
    val chainImage: AssetBase,
    val chainName: String,
    val balance: String?
) : AddressItem() {
    override fun toString(): String =
        "Mixed(address=" + address + ", chainImage=" + chainImage + ", chainName=" + chainName + ", balance=" + balance + ")"
}

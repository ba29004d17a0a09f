package com.walletconnect

import io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragment

/** The host of an NFT pass sheet (its parent fragment or activity): asks for sign-in before a buy or claim from the pass. */
interface NftPassCallback {
    fun showLoginForNftPass(loginTitle: String, identifier: String, sourceScreen: String, dialogFragment: NftPassFragment)
}

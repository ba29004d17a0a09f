package com.walletconnect

import io.vallazo.data.model.ChainIdNetworkIdRelationModel

/**
 * The enabled chains of the remote config "v2_chains": their ids, and each id with its chain and
 * network. Filled when the remote config is stored; read when a wallet signs in.
 */
object ExploreRegistry {
    @JvmField
    val pendingItems = ArrayList<Long>()

    @JvmField
    val activeItems = ArrayList<ChainIdNetworkIdRelationModel>()
}

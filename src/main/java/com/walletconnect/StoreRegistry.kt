/*
 * A mutable holder for four stores, each null until it is assigned.
 */
package com.walletconnect

internal data class StoreRegistry(
    var inAppStore: t64? = null,
    var impressionStore: j54? = null,
    var legacyInAppStore: g75? = null,
    var inAppAssetsStore: nq3? = null,
)

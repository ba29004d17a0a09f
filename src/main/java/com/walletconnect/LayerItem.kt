package com.walletconnect

/** One layer of the template on the variation input screen, with the number of variations asked for it. */
data class LayerItem(var variationCount: Int = 0)

/*
 * Pairs a chain id, kept as a string defaulting to "0", with blockchain and network names.
 */
package io.vallazo.data.model

import androidx.annotation.Keep

@Keep
data class ChainIdNetworkIdRelationModel(
  val chainId: String = "0",
  val blockChain: String = "",
  val network: String = ""
)

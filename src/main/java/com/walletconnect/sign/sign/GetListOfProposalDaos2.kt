/*
 * Builds a ProposalDao from eleven row values, passing each argument through unchanged and in the
 * order received. Its signature matches the mapper parameter of GetListOfProposalDaos1. relay_data
 * and properties are the only nullable inputs.
 */
package com.walletconnect.sign.sign

import com.walletconnect.ProposalDao
import com.walletconnect.uf3

public object GetListOfProposalDaos2 : uf3<Long, String, String, String, String, List<String>, String, String?, String, Map<String, String>?, String, ProposalDao> {
  public override operator fun invoke(
    id: Long,
    pairingTopic: String,
    name: String,
    description: String,
    url: String,
    icons: List<String>,
    relay_protocol: String,
    relay_data: String?,
    proposer_key: String,
    properties: Map<String, String>?,
    redirect: String,
  ): ProposalDao = ProposalDao(
    id,
    pairingTopic,
    name,
    description,
    url,
    icons,
    relay_protocol,
    relay_data,
    proposer_key,
    properties,
    redirect
  )
}

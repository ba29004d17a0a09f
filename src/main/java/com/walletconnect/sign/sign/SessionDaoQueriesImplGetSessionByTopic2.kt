/*
 * Builds a GetSessionByTopic from the eleven values read from a session row, keeping their order.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetSessionByTopic

/**
 * The arguments go to the constructor by position. The nullable fields relay_data, controller_key,
 * peer_participant and properties pass through as they are, including null.
 */
internal val SessionDaoQueriesImplGetSessionByTopic2: (
  id: Long,
  topic_: String,
  expiry: Long,
  relay_protocol: String,
  relay_data: String?,
  controller_key: String?,
  self_participant: String,
  peer_participant: String?,
  is_acknowledged: Boolean,
  pairingTopic: String,
  properties: Map<String, String>?,
) -> GetSessionByTopic = {
    id,
    topic_,
    expiry,
    relay_protocol,
    relay_data,
    controller_key,
    self_participant,
    peer_participant,
    is_acknowledged,
    pairingTopic,
    properties ->
  GetSessionByTopic(
    id,
    topic_,
    expiry,
    relay_protocol,
    relay_data,
    controller_key,
    self_participant,
    peer_participant,
    is_acknowledged,
    pairingTopic,
    properties
  )
}

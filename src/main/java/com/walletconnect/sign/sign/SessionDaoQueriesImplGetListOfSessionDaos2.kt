/*
 * A mapper that passes its eleven arguments unchanged, and in the same order, to the SessionRecord
 * constructor.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SessionRecord

/**
 * The values are passed by position, so swapping two arguments of the same type, such as topic and
 * pairingTopic, would still compile but would fill the wrong fields.
 */
internal val SessionDaoQueriesImplGetListOfSessionDaos2: (id: Long, topic: String, expiry: Long, relay_protocol: String, relay_data: String?, controller_key: String?, self_participant: String, peer_participant: String?, is_acknowledged: Boolean, pairingTopic: String, properties: Map<String, String>?) -> SessionRecord = { id, topic, expiry, relay_protocol, relay_data, controller_key, self_participant, peer_participant, is_acknowledged, pairingTopic, properties ->
  SessionRecord(
      id,
      topic,
      expiry,
      relay_protocol,
      relay_data,
      controller_key,
      self_participant,
      peer_participant,
      is_acknowledged,
      pairingTopic,
      properties)
}

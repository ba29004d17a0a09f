/*
 * Session row holding topic, expiry, relay settings, participants, acknowledgement, pairing topic
 * and properties, with a multi-line toString.
 */
package com.walletconnect

data class SessionRecord(
    val id: Long,
    val topic: String,
    val expiry: Long,
    val relayProtocol: String,
    val relayData: String?,
    val controllerKey: String?,
    val selfParticipant: String,
    val peerParticipant: String?,
    val isAcknowledged: Boolean,
    val pairingTopic: String,
    val properties: Map<*, *>?
) {
    /**
     * trimMargin strips everything up to each leading "|", so every field prints on its own
     * indented line. Null fields print as "null".
     */
    override fun toString(): String = """
  |GetListOfSessionDaos [
  |  id: $id
  |  topic: $topic
  |  expiry: $expiry
  |  relay_protocol: $relayProtocol
  |  relay_data: $relayData
  |  controller_key: $controllerKey
  |  self_participant: $selfParticipant
  |  peer_participant: $peerParticipant
  |  is_acknowledged: $isAcknowledged
  |  pairingTopic: $pairingTopic
  |  properties: $properties
  |]
  """.trimMargin()
}

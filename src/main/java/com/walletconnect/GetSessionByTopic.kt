/*
 * Immutable data record for a session: its id, topic, expiry, relay settings, participants,
 * pairing topic and properties, with equality generated by the data class.
 */
package com.walletconnect

data class GetSessionByTopic(
  val id: Long,
  public val topic: String,
  val expiry: Long,
  public val relay_protocol: String,
  public val relay_data: String?,
  public val controller_key: String?,
  public val self_participant: String,
  public val peer_participant: String?,
  public val is_acknowledged: Boolean,
  public val pairingTopic: String,
  val properties: Map<String, String?>?
) {

  /**
   * Prints each field on its own line. trimMargin strips everything up to each '|', so output
   * starts with "GetSessionByTopic [" and null fields show as null.
   */
  override fun toString(): String =  """
  |GetSessionByTopic [
  |  id: $id
  |  topic: $topic
  |  expiry: $expiry
  |  relay_protocol: $relay_protocol
  |  relay_data: $relay_data
  |  controller_key: $controller_key
  |  self_participant: $self_participant
  |  peer_participant: $peer_participant
  |  is_acknowledged: $is_acknowledged
  |  pairingTopic: $pairingTopic
  |  properties: $properties
  |]
  """.trimMargin()
}

/*
 * Looks up SessionDao rows by topic. execute runs a fixed SELECT with topic bound as its only
 * parameter, and the mapper handed to BaseQuery turns the resulting cursor into T.
 */
package com.walletconnect

class GetSessionByTopicQuery<out T : Any>(
  @JvmField val queries: SessionQueries,
  @JvmField val topic: String,
  mapper: (DbCursor) -> T
) : BaseQuery<T>(queries.sessionByTopicQueries, mapper) {
  override fun execute(): DbCursor =
      (queries.driver as com.squareup.sqldelight.android.b).f(-352980156, """
  |SELECT sd.id, sd.topic, sd.expiry, sd.relay_protocol, sd.relay_data, sd.controller_key, sd.self_participant, sd.peer_participant, sd.is_acknowledged, sd.pairingTopic, sd.properties
  |FROM SessionDao sd
  |WHERE topic = ?
  """.trimMargin(), 1) {
        bindString(1, topic)
      }

  override fun toString(): String = "SessionDao.sq:getSessionByTopic"
}

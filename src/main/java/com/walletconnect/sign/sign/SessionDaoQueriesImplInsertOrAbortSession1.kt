/*
 * Binds all ten values of a new session into a prepared statement at parameters 1 to 10, in a
 * fixed order.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SessionDaoQueriesImpl
import com.walletconnect.SqlPreparedStatement

internal class SessionDaoQueriesImplInsertOrAbortSession1(
  private val topic: String,
  private val pairingTopic: String,
  private val expiry: Long,
  private val relayProtocol: String,
  private val relayData: String?,
  private val controllerKey: String?,
  private val selfParticipant: String,
  private val peerParticipant: String?,
  private val isAcknowledged: Boolean,
  private val properties: Map<String, String>?,
  private val queries: SessionDaoQueriesImpl,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(1, topic)
    // pairingTopic is bound at index 2 here, while the row mappers read it from column 9, so
    // insert indices follow this statement's own parameter list.
    execute.bindString(2, pairingTopic)
    execute.bindLong(3, expiry)
    execute.bindString(4, relayProtocol)
    execute.bindString(5, relayData)
    // relayData, controllerKey and peerParticipant are nullable and are passed to bindString as
    // they are.
    execute.bindString(6, controllerKey)
    execute.bindString(7, selfParticipant)
    execute.bindString(8, peerParticipant)
    // The Boolean is stored as 1L or 0L, which the row mappers turn back into true only for 1L.
    execute.bindLong(9, if (isAcknowledged) 1L else 0L)
    // The map is encoded through propertiesAdapter only when it is not null; otherwise null is
    // bound.
    execute.bindString(10, properties?.let { queries.database.sessionDaoAdapter.propertiesAdapter.encode(it) })
  }
}

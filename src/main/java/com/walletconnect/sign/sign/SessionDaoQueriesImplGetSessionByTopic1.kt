/*
 * Maps one cursor row to a GetSessionByTopic by reading eleven columns and handing them to the
 * mapper it was given.
 */
package com.walletconnect.sign.sign

import com.walletconnect.GetSessionByTopic
import com.walletconnect.SessionDaoQueriesImpl
import com.walletconnect.SqlCursor
import com.walletconnect.SqlCursorImpl

internal class SessionDaoQueriesImplGetSessionByTopic1(
  private val mapper: (id: Long, topic_: String, expiry: Long, relay_protocol: String, relay_data: String?, controller_key: String?, self_participant: String, peer_participant: String?, is_acknowledged: Boolean, pairingTopic: String, properties: Map<String, String>?) -> GetSessionByTopic,
  private val queries: SessionDaoQueriesImpl,
) : Function1<SqlCursor, GetSessionByTopic> {
  /**
   * Once the first read casts cursor to SqlCursorImpl, the later reads use it as that type, and a
   * cursor of any other type throws. Null in columns 0 to 3, 6, 8 or 9 throws. Column 8 gives true
   * only for 1L. Column 10, when present, is decoded through propertiesAdapter into a map.
   */
  override fun invoke(cursor: SqlCursor): GetSessionByTopic = mapper(
    (cursor as SqlCursorImpl).getLong(0)!!,
    cursor.getString(1)!!,
    cursor.getLong(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4),
    cursor.getString(5),
    cursor.getString(6)!!,
    cursor.getString(7),
    cursor.getLong(8)!! == 1L,
    cursor.getString(9)!!,
    cursor.getString(10)?.let { queries.database.sessionDaoAdapter.propertiesAdapter.decode(it) }
  )
}

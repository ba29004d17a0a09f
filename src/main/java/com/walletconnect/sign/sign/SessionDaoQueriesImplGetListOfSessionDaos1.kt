/*
 * Turns one cursor row into a SessionRecord by reading eleven columns in order and passing them to
 * the supplied mapper.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SessionDaoQueriesImpl
import com.walletconnect.SessionRecord
import com.walletconnect.SqlCursor
import com.walletconnect.SqlCursorImpl

internal class SessionDaoQueriesImplGetListOfSessionDaos1(
  private val mapper: (id: Long, topic: String, expiry: Long, relay_protocol: String, relay_data: String?, controller_key: String?, self_participant: String, peer_participant: String?, is_acknowledged: Boolean, pairingTopic: String, properties: Map<String, String>?) -> SessionRecord,
  private val queries: SessionDaoQueriesImpl,
) : Function1<SqlCursor, SessionRecord> {
  /**
   * Columns 0 to 10 go to the mapper by position, so their order must match the select. The !!
   * reads throw on null; columns 4, 5, 7 and 10 may be null. is_acknowledged is true only when
   * column 8 equals 1L. Column 10 is decoded through propertiesAdapter only when it is present, so
   * a null stays null.
   */
  public override fun invoke(cursor: SqlCursor): SessionRecord {return mapper(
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
}

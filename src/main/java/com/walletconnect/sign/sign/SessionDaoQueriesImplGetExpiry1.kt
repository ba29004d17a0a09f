/*
 * Returns column 0 of the row as a Long, throwing if it is null.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SqlCursor
import com.walletconnect.SqlCursorImpl

internal val SessionDaoQueriesImplGetExpiry1: (SqlCursor) -> Long = { cursor ->
  (cursor as SqlCursorImpl).getLong(0)!!
}

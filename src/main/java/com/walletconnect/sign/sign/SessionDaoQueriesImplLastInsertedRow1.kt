/*
 * Reads the single Long in column 0 of the row, throwing if null.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SqlCursor
import com.walletconnect.SqlCursorImpl

internal val SessionDaoQueriesImplLastInsertedRow1: (SqlCursor) -> Long = { cursor ->
  (cursor as SqlCursorImpl).getLong(0)!!
}

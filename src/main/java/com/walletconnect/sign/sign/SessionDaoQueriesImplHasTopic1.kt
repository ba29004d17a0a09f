/*
 * Returns the row's first column as a non-null String; null there throws.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SqlCursor
import com.walletconnect.SqlCursorImpl

internal val SessionDaoQueriesImplHasTopic1: (SqlCursor) -> String = { cursor ->
  (cursor as SqlCursorImpl).getString(0)!!
}

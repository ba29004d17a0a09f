/*
 * Reads column 0 of a cursor row as a non-null String; a null there throws.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SqlCursor
import com.walletconnect.SqlCursorImpl

internal val SessionDaoQueriesImplGetAllSessionTopicsByPairingTopic1: (SqlCursor) -> String = { cursor ->
  (cursor as SqlCursorImpl).getString(0)!!
}

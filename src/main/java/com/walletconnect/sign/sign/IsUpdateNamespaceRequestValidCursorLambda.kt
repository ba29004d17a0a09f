/*
 * Reads column 0 as a Long and returns true only when it equals 1; a null value throws.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SqlCursor
import com.walletconnect.SqlCursorImpl
import kotlin.jvm.internal.Lambda

object IsUpdateNamespaceRequestValidCursorLambda : Lambda<Boolean>(1), Function1<SqlCursor, Boolean> {

    override fun invoke(p1: SqlCursor) =
        (p1 as SqlCursorImpl).getLong(0)!! == 1L
}

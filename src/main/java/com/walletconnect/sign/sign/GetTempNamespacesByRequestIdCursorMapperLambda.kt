/*
 * Turns the current cursor row into a caller-chosen T. Column 0 is read as a Long and column 1 as
 * a String. Columns 2 to 5 are decoded into lists through the database's adapters, and all six
 * values go to mapper in column order.
 */
package com.walletconnect.sign.sign

import com.walletconnect.SqlCursor
import com.walletconnect.SqlCursorImpl
import com.walletconnect.TempNamespaceDaoQueries2
import kotlin.jvm.internal.Lambda

class GetTempNamespacesByRequestIdCursorMapperLambda<T : Any>(
    private val mapper: (
        sessionId: Long,
        key: String,
        chains: List<String>?,
        accounts: List<String>,
        methods: List<String>,
        events: List<String>,
    ) -> T,
    private val `this`: TempNamespaceDaoQueries2
) : Lambda<T>(1), Function1<SqlCursor, T> {

    /**
     * The cast requires a SqlCursorImpl. Any null in columns 0, 1, 3, 4 or 5 throws at its !!,
     * while a null column 2 skips decoding and yields null chains.
     */
    override fun invoke(cursor: SqlCursor) = mapper(
        (cursor as SqlCursorImpl).getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2)?.let { `this`.database.adapters.chainsAdapter.decode(it) },
        `this`.database.adapters.accountsAdapter.decode(cursor.getString(3)!!),
        `this`.database.adapters.methodsAdapter.decode(cursor.getString(4)!!),
        `this`.database.adapters.eventsAdapter.decode(cursor.getString(5)!!),
    )
}

/*
 * True only when column 0's value equals 1; a null there throws through !!.
 */
package com.walletconnect.sign.sign

import com.walletconnect.rf8

internal object IsUpdateNamespaceRequestValidMapper : Function1<rf8, Boolean> {
    override fun invoke(cursor: rf8): Boolean {
        return cursor.b(0)!! == 1L
    }
}

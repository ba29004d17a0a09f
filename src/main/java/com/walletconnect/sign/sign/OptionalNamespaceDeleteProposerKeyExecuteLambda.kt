/*
 * Binds the proposer key string to parameter index 1 for the delete.
 */
package com.walletconnect.sign.sign

import com.walletconnect.uf8

internal class OptionalNamespaceDeleteProposerKeyExecuteLambda(private val proposerKey: String) : Function1<uf8, Unit> {
    override fun invoke(it: uf8) {
        it.bindString(1, proposerKey)

    }
}

/*
 * Binds the topic string to parameter index 1 when the statement runs.
 */
package com.walletconnect.sign.sign

import com.walletconnect.uf8

internal class DeleteNamespacesByTopicExecuteLambda(private val topic: String) : Function1<uf8, Unit> {
    override fun invoke(it: uf8) {
        it.bindString(1, topic)
    }
}

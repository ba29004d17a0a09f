/*
 * Immutable event holding an approved session's topic, optional app metadata, namespaces and
 * accounts; toString labels it ApprovedSession.
 */
package com.walletconnect

import com.walletconnect.android.Core

data class ApprovedSession2(
    val topic: String,
    val metaData: Core.Model.AppMetaData?,
    val namespaces: Map<*, *>,
    val accounts: List<*>
): BaseEvent() {
    override fun toString(): String =
        "ApprovedSession(topic=$topic, metaData=$metaData, namespaces=$namespaces, accounts=$accounts)"
}

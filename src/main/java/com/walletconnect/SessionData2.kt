/*
 * Immutable session record carrying the topic, expiry, pairing topic, required, optional and
 * settled namespaces, and peer metadata. It can be used wherever an engine event or a sequence is
 * expected, and optional namespaces and peer metadata may be null.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.AppMetaData
import com.walletconnect.android.internal.common.model.Expiry
import com.walletconnect.android.internal.common.model.type.EngineEvent
import com.walletconnect.android.internal.common.model.type.Sequence

data class SessionData2(
    override val topic: Topic,
    override val expiry: Expiry,
    val pairingTopic: String,
    val requiredNamespaces: Map<String, Any>,
    val optionalNamespaces: Map<String, Any>?,
    val namespaces: Map<String, Any>,
    val peerAppMetaData: AppMetaData?,
) : EngineModel(), EngineEvent, Sequence {

    /**
     * Replaces the generated data-class text, labelling the output Session rather than
     * SessionData2.
     */
    override fun toString(): String =
        "Session(topic=$topic, expiry=$expiry, pairingTopic=$pairingTopic, requiredNamespaces=$requiredNamespaces" +
            ", optionalNamespaces=$optionalNamespaces, namespaces=$namespaces, peerAppMetaData=$peerAppMetaData)"
}

/*
 * Holds a paired session's topics, expiry, namespaces and optional app metadata.
 */
package com.walletconnect

import com.walletconnect.android.Core

data class Session(
    val pairingTopic: String,
    val topic: String,
    val expiry: Long,
    val namespaces: Map<String, Any>,
    val metaData: Core.Model.AppMetaData?,
) : Result3() {
    val redirect: String? = metaData?.redirect
}

/*
 * Engine event carrying a request for a session topic, with optional chain and peer metadata.
 */
package com.walletconnect

import com.walletconnect.android.Core

data class SessionRequest(
    val topic: String,
    val chainId: String?,
    val peerMetaData: Core.Model.AppMetaData?,
    val request: RequestPayload,
) : EngineEvent(0)

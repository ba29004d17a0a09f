/*
 * Engine event holding a topic, optional chain id, method name and ProposalBase result.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.type.EngineEvent

internal data class SessionPayloadResponse(val topic: String, val chainId: String?, val method: String, val result: ProposalBase) : EngineModel(0), EngineEvent

/*
 * Engine event pairing a session proposal with its proposal context.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.type.EngineEvent

data class SessionProposalEvent(
    val proposal: SessionProposal,
    val context: ProposalContext,
) : BaseEvent(0), EngineEvent

/*
 * Holds the JSON-RPC interactor, proposal storage, attestation resolver and pairing controller,
 * and exposes a read-only view of its event flow.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.type.JsonRpcInteractorInterface
import com.walletconnect.android.pairing.handler.PairingControllerInterface
import com.walletconnect.android.verify.domain.ResolveAttestationIdUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PairingProposalRouter(
    @JvmField val jsonRpcInteractor: JsonRpcInteractorInterface,
    @JvmField val proposalStorageRepository: ProposalStorageRepository,
    @JvmField val resolveAttestationIdUseCase: ResolveAttestationIdUseCase,
    @JvmField val pairingController: PairingControllerInterface
) {
    /**
     * With no replay or buffer, emit suspends until subscribers take the value, and a value
     * emitted while none is collecting is lost.
     */
    @JvmField val _events: MutableSharedFlow<Any> = MutableSharedFlow()
    @JvmField public val events: SharedFlow<Any> = _events.asSharedFlow()
}

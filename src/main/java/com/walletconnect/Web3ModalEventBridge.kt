package com.walletconnect

import com.walletconnect.web3.modal.client.Web3Modal.ModalDelegate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Forwards delegate callbacks into one shared flow of mixed event types, so collectors must filter
 * by type.
 */
object Web3ModalEventBridge : ModalDelegate {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmField
    val _events = MutableSharedFlow<Any>()
    @JvmField
    val events = _events.asSharedFlow()

    override fun onSessionApproved(approvedSession: ApprovedSession) {
        // Each callback launches its own coroutine and returns at once. Order between separate
        // launches is not guaranteed.
        scope.launch {
            _events.emit(approvedSession)
        }
    }

    override fun onSessionRejected(rejectedSession: RejectedSession2) {
        scope.launch {
            _events.emit(rejectedSession)
        }
    }

    override fun onSessionUpdate(updatedSession: UpdatedSession) {
        scope.launch {
            _events.emit(updatedSession)
        }
    }

    override fun onSessionExtend(session: Session) {
        scope.launch {
            _events.emit(session)
        }
    }

    override fun onSessionEvent(sessionEvent: SessionEvent) {
        scope.launch {
            _events.emit(sessionEvent)
        }
    }

    override fun onSessionDelete(deletedSession: DeletedSession) {
        scope.launch {
            _events.emit(deletedSession)
        }
    }

    override fun onSessionRequestResponse(response: LoginResponseModel2) {
        scope.launch {
            _events.emit(response)
        }
    }

    /**
     * Connection state changes and errors are not forwarded to events.
     */
    override fun onConnectionStateChange(state: ConnectionState) {
    }

    override fun onError(error: ErrorResult4) {
    }
}

/*
 * Forwards Web3Modal delegate callbacks: each session callback emits its model object unchanged
 * onto one shared flow of Any, while connection changes set Application.wcState instead. Each emit
 * runs in its own coroutine on an IO scope, so a callback returns at once and the order of
 * emissions across callbacks is not guaranteed. The flow has no replay, so collectors see only
 * events emitted after they subscribe.
 */
package com.walletconnect

import com.walletconnect.web3.modal.client.Modal
import com.walletconnect.web3.modal.client.Web3Modal.ModalDelegate
import io.vallazo.commons.Application

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object Web3ModalEventBridge : ModalDelegate {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmField
    val _events = MutableSharedFlow<Any>()
    @JvmField
    val events = _events.asSharedFlow()

    override fun onSessionApproved(approvedSession: Modal.Model.ApprovedSession) {
        scope.launch {
            _events.emit(approvedSession)
        }
    }

    override fun onSessionRejected(rejectedSession: Modal.Model.RejectedSession) {
        scope.launch {
            _events.emit(rejectedSession)
        }
    }

    override fun onSessionUpdate(updatedSession: Modal.Model.UpdatedSession) {
        scope.launch {
            _events.emit(updatedSession)
        }
    }

    override fun onSessionExtend(session: Modal.Model.Session) {
        scope.launch {
            _events.emit(session)
        }
    }

    override fun onSessionEvent(sessionEvent: Modal.Model.SessionEvent) {
        scope.launch {
            _events.emit(sessionEvent)
        }
    }

    override fun onSessionDelete(deletedSession: Modal.Model.DeletedSession) {
        scope.launch {
            _events.emit(deletedSession)
        }
    }

    override fun onSessionRequestResponse(response: Modal.Model.SessionRequestResponse) {
        scope.launch {
            _events.emit(response)
        }
    }

    override fun onConnectionStateChange(state: Modal.Model.ConnectionState) {
        // The relay's connection is what the login sheet's wallet buttons check before they ask
        // for a sign token (Application.wcState).
        Application.wcState = if (state.isAvailable) Application.Companion.WCState.CONNECTED else Application.Companion.WCState.DISCONNECTED
    }

    override fun onError(error: Modal.Model.Error) {
    }
}

// Stand-in for Web3Modal's client object (Web3Modal is not served by any registry here), written
// from its callers in com/walletconnect (MappedFlowCollector, StateFlowCollector,
// AccountStateFlowCollector2, ValidAddressCollector, Web3ModalState): the configured chains, the
// selected chain (else the first), and the active session of a topic from the served sign client
// (as the tree's Session, the copy of the modal's session model);
// from SetupLoginObserverCallback: disconnect of a session topic (the stand-in holds no wallet
// session, so the topic is released at once and onSuccess is called); from the login sheet's wallet
// path: initialize (the relay is a stand-in: it is ready at once), connect on a pairing (the
// proposal is taken at once) and the personal_sign request (sent at once); from Web3ModalEventBridge:
// the delegate interface it implements; from the app's Application: setDelegate. Once initialized
// and given a delegate it reports the relay's connection state (the stand-in ModalRelay) to it, as
// the modal does; the personal_sign requests it was asked to send are kept in [requests]. The
// wallet's side (an approved session, the signature) reaches the delegate from no wallet here.
package com.walletconnect.web3.modal.client

import com.walletconnect.Chain
import com.walletconnect.Session
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Web3Modal {

    var chains: List<Chain> = emptyList()

    var selectedChain: Chain? = null

    fun getSelectedChainOrFirst(): Chain = selectedChain ?: chains.first()

    /** The active session of [topic] from the served sign client, as the modal's session model (the tree's Session). */
    fun getActiveSessionByTopic(topic: String): Session? = SignClient.getActiveSessionByTopic(topic)?.let {
        Session(it.pairingTopic, it.topic, it.expiry, it.namespaces, it.metaData)
    }

    /** What the modal tells its delegate (Web3ModalEventBridge). */
    interface ModalDelegate {
        fun onSessionApproved(approvedSession: Modal.Model.ApprovedSession)
        fun onSessionRejected(rejectedSession: Modal.Model.RejectedSession)
        fun onSessionUpdate(updatedSession: Modal.Model.UpdatedSession)
        fun onSessionExtend(session: Modal.Model.Session)
        fun onSessionEvent(sessionEvent: Modal.Model.SessionEvent)
        fun onSessionDelete(deletedSession: Modal.Model.DeletedSession)
        fun onSessionRequestResponse(response: Modal.Model.SessionRequestResponse)
        fun onConnectionStateChange(state: Modal.Model.ConnectionState)
        fun onError(error: Modal.Model.Error)
    }

    var init: Modal.Params.Init? = null

    private var modalDelegate: ModalDelegate? = null

    /** The delegate that the app set, which a wallet's answers reach. */
    val delegate: ModalDelegate? get() = modalDelegate

    /** The requests sent to the wallet, oldest first. */
    val requests = ArrayList<Modal.Params.Request>()

    private var relayState: Job? = null

    fun setDelegate(delegate: ModalDelegate) {
        modalDelegate = delegate
        if (init != null) reportRelayState(delegate)
    }

    fun initialize(init: Modal.Params.Init, onSuccess: () -> Unit = {}, onError: (Modal.Model.Error) -> Unit = {}) {
        this.init = init
        modalDelegate?.let { reportRelayState(it) }
        onSuccess()
    }

    /** Tells [delegate] the relay's connection state now and on each change. */
    private fun reportRelayState(delegate: ModalDelegate) {
        relayState?.cancel()
        relayState = CoroutineScope(Dispatchers.Unconfined).launch {
            ModalRelay.isConnectionAvailable.collect { delegate.onConnectionStateChange(Modal.Model.ConnectionState(it)) }
        }
    }

    fun connect(connect: Modal.Params.Connect, onSuccess: () -> Unit, onError: (Modal.Model.Error) -> Unit) {
        onSuccess()
    }

    fun request(
        request: Modal.Params.Request,
        onSuccess: (Modal.Model.SentRequestResult) -> Unit,
        onError: (Modal.Model.Error) -> Unit
    ) {
        requests.add(request)
        onSuccess(Modal.Model.SentRequestResult(System.currentTimeMillis(), request.method, request.params, ""))
    }

    fun disconnect(
        disconnect: Modal.Params.Disconnect,
        onSuccess: (Modal.Params.Disconnect) -> Unit,
        onError: (Modal.Model.Error) -> Unit
    ) {
        onSuccess(disconnect)
    }
}

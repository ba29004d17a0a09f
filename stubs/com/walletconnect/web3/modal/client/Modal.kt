// Stand-in for Web3Modal's Modal model holder (Web3Modal is not served by any registry here),
// written from its callers in app/ui/login (SetupLoginObserverCallback): the disconnect params of a
// session topic and the error that the client's callbacks report; from the login sheet's wallet path
// (RequestBlockchainTokenCallback, SessionRequestResponseHandler, PersonalSignRequestHandler): the
// connect params of a pairing with its proposed namespaces, the personal_sign request, the sent
// request and the wallet's response to it; from Web3ModalEventBridge (the modal's delegate): the
// session events it forwards.
package com.walletconnect.web3.modal.client

import com.walletconnect.android.Core
import com.walletconnect.android.CoreInterface

object Modal {
    object Params {
        data class Disconnect(val sessionTopic: String)

        data class Connect(
            val namespaces: Map<String, Model.Namespace.Proposal>? = null,
            val optionalNamespaces: Map<String, Model.Namespace.Proposal>? = null,
            val properties: Map<String, String>? = null,
            val pairing: Core.Model.Pairing
        )

        data class Request(val method: String, val params: String)

        data class Init(val core: CoreInterface)
    }

    object Model {
        data class Error(val throwable: Throwable)

        object Namespace {
            data class Proposal(val chains: List<String>?, val methods: List<String>, val events: List<String>)
        }

        data class SentRequestResult(val requestId: Long, val method: String, val params: String, val chainId: String)

        sealed class JsonRpcResponse {
            abstract val id: Long

            data class JsonRpcResult(override val id: Long, val result: String) : JsonRpcResponse()

            data class JsonRpcError(override val id: Long, val code: Int, val message: String) : JsonRpcResponse()
        }

        data class SessionRequestResponse(val topic: String, val chainId: String?, val method: String, val result: JsonRpcResponse)

        /** A wallet session the wallet approved: its accounts are CAIP-10 (chain:reference:address). */
        data class ApprovedSession(val topic: String, val accounts: List<String>)

        data class RejectedSession(val topic: String, val reason: String)

        data class UpdatedSession(val topic: String, val namespaces: Map<String, Any>)

        data class Session(val pairingTopic: String, val topic: String, val expiry: Long)

        data class SessionEvent(val name: String, val data: String)

        data class DeletedSession(val topic: String, val reason: String)

        data class ConnectionState(val isAvailable: Boolean)
    }
}

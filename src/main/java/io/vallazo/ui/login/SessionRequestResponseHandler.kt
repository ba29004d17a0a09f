package io.vallazo.ui.login

import com.walletconnect.ExploreRegistry
import com.walletconnect.web3.modal.client.Modal
import timber.log.Timber

import io.vallazo.data.log.analytics.events.LoginEvents
import io.vallazo.data.log.analytics.events.UserProperties
import io.vallazo.data.model.ChainIdNetworkIdRelationModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoginBSDialogFragment.handleSessionRequestResponse(response: Modal.Model.SessionRequestResponse) {
    withContext(Dispatchers.Main) {
        // Stops here if the result is not a JsonRpcResult, e.g. the wallet rejected the request.
        val result = response.result as? Modal.Model.JsonRpcResponse.JsonRpcResult ?: run {
            Timber.e("Signature request not completed: ${response.result}")
            return@withContext
        }
        val signature = result.result
        Timber.e("Signable Message: $signedMessage\nSignature: $signature\n")
        analyticsLogger.logEvent(
            LoginEvents.LoginWalletSignatureComplete,
            mapOf("wallet_app" to connectWalletLabel)
        )
        analyticsLogger.logUserProperty(UserProperties.WalletConnected, true)
        // Defaults stay when no ExploreRegistry.activeItems entry matches chainId, so blockChain and network are default
        // values.
        var curFetchModel: ChainIdNetworkIdRelationModel = ChainIdNetworkIdRelationModel()
        // The last entry matching the chain id wins
        for (i in ExploreRegistry.activeItems) {
            if (i.chainId == chainId) curFetchModel = i
        }
        // requestId is sent as text; the session topic comes from the response, chainId doubles as
        // walletNodeId.
        loginWithDefaults(
            connectWalletLabel, "signed_message", signedMessage, signature, mWalletAddress,
            blockChain = curFetchModel.blockChain, network = curFetchModel.network, walletNodeId = chainId,
            rpcClientId = requestId.toString(), userMessage = null, superForeverTokenParam = null,
            upgradeToUserWhichToken = null, token = token, sessionTopic = response.topic
        )
    }
}

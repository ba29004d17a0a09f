package io.vallazo.ui.login

import com.walletconnect.av5
import com.walletconnect.cf1
import com.walletconnect.kv5
import timber.log.Timber

import io.vallazo.data.log.analytics.events.LoginEvents
import io.vallazo.data.log.analytics.events.UserProperties
import io.vallazo.data.model.ChainIdNetworkIdRelationModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoginBSDialogFragment.handleSessionRequestResponse(response: kv5) {
    withContext(Dispatchers.Main) {
        // Throws ClassCastException if the result is not av5.
        val result = response.d as av5
        val signature = result.b
        Timber.e("Signable Message: $signedMessage\nSignature: $signature\n")
        analyticsLogger.logEvent(
            LoginEvents.LoginWalletSignatureComplete,
            mapOf("wallet_app" to connectWalletLabel)
        )
        analyticsLogger.logUserProperty(UserProperties.WalletConnected, true)
        // Defaults stay when no cf1.c entry matches chainId, so blockChain and network are default
        // values.
        var curFetchModel: ChainIdNetworkIdRelationModel = ChainIdNetworkIdRelationModel()
        // The last entry matching the chain id wins
        for (i in cf1.c) {
            if (i.chainId == chainId) curFetchModel = i
        }
        // requestId is sent as text; the session topic comes from the response, chainId doubles as
        // walletNodeId.
        loginWithDefaults(
            connectWalletLabel, "signed_message", signedMessage, signature, mWalletAddress,
            blockChain = curFetchModel.blockChain, network = curFetchModel.network, walletNodeId = chainId,
            rpcClientId = requestId.toString(), userMessage = null, superForeverTokenParam = null,
            upgradeToUserWhichToken = null, token = mToken, sessionTopic = response.a
        )
    }
}

/*
 * Holds one set of login arguments and, on every click, passes them unchanged to
 * owner.setupLoginObserver, ignoring the clicked View.
 */
package io.vallazo.ui.login

import android.view.View

/**
 * topic is the last constructor parameter here but the fourth in SetupLoginObserverCallback, so
 * positional calls to the two constructors must order the strings differently. All values are
 * fixed when the listener is built, and each click sends exactly those values.
 */
internal class SetupLoginClickListener(
    private val owner: LoginBSDialogFragment,
    private val provider: String,
    private val grantType: String,
    private val signableMessage: String,
    private val signature: String,
    private val userAddress: String,
    private val blockchain: String,
    private val network: String,
    private val chainId: String,
    private val requestId: String,
    private val idToken: String,
    private val userId: String,
    private val token: String,
    private val oauthToken: String,
    private val code: String,
    private val signToken: String,
    private val topic: String
) : (View) -> Unit {

    override fun invoke(it: View) {
        owner.setupLoginObserver(
            provider = provider,
            grantType = grantType,
            signableMessage = signableMessage,
            signature = signature,
            userAddress = userAddress,
            blockchain = blockchain,
            network = network,
            chainId = chainId,
            requestId = requestId,
            idToken = idToken,
            userId = userId,
            token = token,
            oauthToken = oauthToken,
            code = code,
            signToken = signToken,
            topic = topic,
        )
    }
}

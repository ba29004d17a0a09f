// Stand-in for the WalletConnect relay (the served core's own relay client needs Scarlet, which no
// registry serves here, and a network): written for the wallet login, which the app's
// Application hands to the core and whose connection state the wallet modal stand-in reports to
// its delegate. It is connected at once, acknowledges every publish and subscription and delivers
// nothing; a wallet's answers come through the modal's delegate.
package com.walletconnect.web3.modal.client

import com.walletconnect.android.Core
import com.walletconnect.android.relay.RelayConnectionInterface
import com.walletconnect.foundation.network.model.Relay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow

object ModalRelay : RelayConnectionInterface {
    override val isConnectionAvailable = MutableStateFlow(true)
    override val eventsFlow = MutableSharedFlow<Relay.Model.Event>()
    override val subscriptionRequest = emptyFlow<Relay.Model.Call.Subscription.Request>()

    override fun connect(onErrorModel: (Core.Model.Error) -> Unit, onError: (String) -> Unit) { isConnectionAvailable.value = true }
    override fun connect(onError: (Core.Model.Error) -> Unit) { isConnectionAvailable.value = true }
    override fun disconnect(onErrorModel: (Core.Model.Error) -> Unit, onError: (String) -> Unit) { isConnectionAvailable.value = false }
    override fun disconnect(onError: (Core.Model.Error) -> Unit) { isConnectionAvailable.value = false }

    override fun publish(topic: String, message: String, params: Relay.Model.IrnParams, onResult: (Result<Relay.Model.Call.Publish.Acknowledgement>) -> Unit) =
        onResult(Result.success(Relay.Model.Call.Publish.Acknowledgement(System.currentTimeMillis(), "2.0", true)))

    /** The topics the core subscribed to, oldest first. */
    val subscriptions: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    override fun subscribe(topic: String, onResult: (Result<Relay.Model.Call.Subscribe.Acknowledgement>) -> Unit) =
        subscriptions.add(topic).let { _ -> onResult(Result.success(Relay.Model.Call.Subscribe.Acknowledgement(System.currentTimeMillis(), "2.0", topic))) }

    override fun batchSubscribe(topics: List<String>, onResult: (Result<Relay.Model.Call.BatchSubscribe.Acknowledgement>) -> Unit) =
        onResult(Result.success(Relay.Model.Call.BatchSubscribe.Acknowledgement(System.currentTimeMillis(), "2.0", topics)))

    override fun unsubscribe(topic: String, subscriptionId: String, onResult: (Result<Relay.Model.Call.Unsubscribe.Acknowledgement>) -> Unit) =
        onResult(Result.success(Relay.Model.Call.Unsubscribe.Acknowledgement(System.currentTimeMillis(), "2.0", true)))
}

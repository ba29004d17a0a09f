/*
 * Adapts pairing ping results to two lambdas: success passes the pinged topic, and failure passes
 * the wrapped throwable.
 */
package com.walletconnect

import com.walletconnect.android.Core

class PairingPingListener(private val onSuccessCallback: (String) -> Unit, private val onErrorCallback: (Throwable) -> Unit) : Core.Listeners.PairingPing {

    override fun onError(pingError: Core.Model.Ping.Error) = onErrorCallback(pingError.error)

    override fun onSuccess(pingSuccess: Core.Model.Ping.Success) = onSuccessCallback(pingSuccess.topic)
}

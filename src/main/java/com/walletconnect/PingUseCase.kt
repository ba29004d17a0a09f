/*
 * Pings a topic by building a new PingUseCasePing from the pairing interface, session storage,
 * JSON-RPC interactor and logger on every call. It then invokes that object with the topic,
 * timeout and callbacks. supervisorScope makes ping suspend until the work started there finishes,
 * and a failing child there does not cancel its siblings.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.type.JsonRpcInteractorInterface
import com.walletconnect.android.pairing.client.PairingInterface
import com.walletconnect.foundation.util.Logger
import com.walletconnect.sign.engine.use_case.calls.PingUseCaseInterface
import kotlinx.coroutines.supervisorScope
import kotlin.time.Duration

internal class PingUseCase(
    private val jsonRpcInteractor: JsonRpcInteractorInterface,
    private val sessionStorageRepository: SessionStorageRepository,
    private val pairingInterface: PairingInterface,
    private val logger: Logger
) : PingUseCaseInterface {

    override suspend fun ping(
        topic: String,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit,
        timeout: Duration
    ) {
        supervisorScope {
            PingUseCasePing(
                pairingInterface,
                sessionStorageRepository,
                jsonRpcInteractor,
                logger,

            )(topic, timeout, onSuccess, onError)
        }
    }
}

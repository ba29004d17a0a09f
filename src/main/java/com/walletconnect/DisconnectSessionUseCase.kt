/*
 * Disconnects a session by deleting it from session storage under its topic. It then calls
 * onSuccess, or passes any thrown error to onFailure.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.type.JsonRpcInteractorInterface
import com.walletconnect.foundation.util.Logger
import com.walletconnect.sign.engine.use_case.calls.DisconnectSessionUseCaseInterface
import kotlinx.coroutines.supervisorScope

class DisconnectSessionUseCase(
    val jsonRpcInteractor: JsonRpcInteractorInterface,
    val logger: Logger,
    val sessionStorageRepository: SessionStorageRepository
) : DisconnectSessionUseCaseInterface {

    override suspend fun disconnect(
        topic: String,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        supervisorScope {
            try {
                sessionStorageRepository.deleteSession(topic)
                // onSuccess runs only after deleteSession returns without throwing, and an
                // exception thrown by onSuccess itself also goes to onFailure.
                onSuccess()
            } catch (error: Throwable) {
                onFailure(error)
            }
        }
    }
}

/*
 * Holds the JSON-RPC interactor, logger and session storage used to extend a session identified by
 * topic.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.type.JsonRpcInteractorInterface
import com.walletconnect.foundation.util.Logger
import com.walletconnect.sign.engine.use_case.calls.ExtendSessionUseCaseInterface
import kotlinx.coroutines.supervisorScope

class ExtendSessionUseCaseImpl(
    val jsonRpcInteractor: JsonRpcInteractorInterface,
    val logger: Logger,
    val sessionStorageRepository: SessionStorageRepository,
) : ExtendSessionUseCaseInterface {

    /**
     * Runs inside supervisorScope, so a failing child coroutine started here does not cancel its
     * siblings or the caller.
     */
    override suspend fun extend(topic: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) = supervisorScope {

    }
}

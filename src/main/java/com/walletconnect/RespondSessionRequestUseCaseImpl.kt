/*
 * Responding to a session request deletes that request's verify context by JSON-RPC id, removes
 * the matching task from the shared TaskQueue, and then emits the next queued request whose expiry
 * is still within bounds on events. The outcome goes to the caller's onSuccess or onFailure rather
 * than being thrown. Subscribers to events receive the next pending request after each response
 * completes.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.JsonRpcResponse
import com.walletconnect.android.internal.common.model.type.JsonRpcInteractorInterface
import com.walletconnect.android.internal.common.storage.VerifyContextStorageRepository
import com.walletconnect.android.internal.utils.CoreValidator
import com.walletconnect.foundation.util.Logger
import com.walletconnect.sign.engine.use_case.calls.RespondSessionRequestUseCaseInterface
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RespondSessionRequestUseCaseImpl(
    private val jsonRpcInteractor: JsonRpcInteractorInterface,
    private val sessionStorageRepository: SessionRepository,
    private val getPendingJsonRpcHistoryEntryByIdUseCase: GetPendingJsonRpcHistoryEntryByIdUseCaseInterface,
    private val logger: Logger,
    private val verifyContextStorageRepository: VerifyContextStorageRepository,
) : RespondSessionRequestUseCaseInterface {
    /**
     * This uses default settings with no replay or buffer, so emit suspends until every current
     * subscriber receives the entry, and an emission with no subscribers is dropped.
     */
    private val pendingEvents: MutableSharedFlow<PendingRequestEntry> = MutableSharedFlow()
    override val events: SharedFlow<PendingRequestEntry> = pendingEvents.asSharedFlow()

    private suspend fun removePendingSessionRequestAndEmit(jsonRpcResponse: JsonRpcResponse) {
        verifyContextStorageRepository.delete(jsonRpcResponse.id)

        // Matching is by JSON-RPC id. When no task matches, nothing is removed, but a remaining
        // queued request is still emitted.
        val task = TaskQueue.queue.find { it.request.jsonRpc.id == jsonRpcResponse.id }

        task?.let { TaskQueue.queue.remove(it) }

        if (TaskQueue.queue.isNotEmpty()) {
            // Find the first pending request with [CoreValidator.isExpiryWithinBounds] to validate TTL
            TaskQueue.queue.firstOrNull { CoreValidator.isExpiryWithinBounds(it.request.expiry) }
                ?.let { pendingEvents.emit(it) }
        }
    }

    override suspend fun respondSessionRequest(
        topic: String,
        jsonRpcResponse: JsonRpcResponse,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        supervisorScope {
            // Any exception from deletion, queue removal or emission is caught and passed to
            // onFailure. onSuccess runs only after the emission has completed.
            runCatching { removePendingSessionRequestAndEmit(jsonRpcResponse) }
                .onSuccess { onSuccess() }
                .onFailure { onFailure(it) }
        }
    }
}

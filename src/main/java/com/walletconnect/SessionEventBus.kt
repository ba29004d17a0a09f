/*
 * Exposes a shared flow of events as the read-only events; the interactor and the session
 * repository are only stored here.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.type.JsonRpcInteractorInterface
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class SessionEventBus(
    private val jsonRpcInteractor: JsonRpcInteractorInterface,
    private val sessionStorageRepository: SessionStorageRepository,
) {

    /**
     * With no replay or buffer, emit suspends until collectors take each value, and late
     * collectors miss earlier events.
     */
    private val mutableEvents = MutableSharedFlow<Any>()
    internal val events: SharedFlow<Any> = mutableEvents.asSharedFlow()
}

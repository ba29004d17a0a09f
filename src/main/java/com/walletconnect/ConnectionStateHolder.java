/*
 * Keeps the latest ConnectionEvent in a MutableStateFlow that starts at DISCONNECT and holds it
 * until another value is set.
 */
package com.walletconnect;

import com.walletconnect.foundation.network.data.ConnectionEvent;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ConnectionStateHolder extends re1 {
    public final MutableStateFlow<ConnectionEvent> connectionEventState =
        StateFlowKt.MutableStateFlow(ConnectionEvent.DISCONNECT);

    /**
     * Read-only view of connectionEventState: collectors see every update but cannot write through
     * it.
     */
    public final StateFlow<ConnectionEvent> connectionEventFlow =
        FlowKt.asStateFlow(connectionEventState);
}

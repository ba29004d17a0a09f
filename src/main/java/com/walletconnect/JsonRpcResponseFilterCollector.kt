/*
 * Wraps a FlowCollector and passes on only WCResponse values whose params are ResponseParams,
 * dropping all other responses.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.WCResponse
import kotlinx.coroutines.flow.FlowCollector

class JsonRpcResponseFilterCollector(internal val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if ((value as WCResponse).params is ResponseParams) {
            collector.emit(value)
        }
    }
}

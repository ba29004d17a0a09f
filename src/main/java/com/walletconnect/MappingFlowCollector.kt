/*
 * Unwraps each emitted BooleanWrapper and emits its flag to the downstream Boolean? collector.
 */
package com.walletconnect

import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector(val downstream: FlowCollector<Boolean?>) : FlowCollector<BooleanWrapper> {
    override suspend fun emit(value: BooleanWrapper) {
        val b = value.flag
        downstream.emit(b)
    }
}

/*
 * Collector that forwards only true values downstream; a value that is not Boolean fails the cast
 * and throws.
 */
package com.walletconnect

import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(@JvmField val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		if (value as Boolean) downstream.emit(value)
	}
}

/*
 * Supplies a FlowCallAdapter for types whose raw class is Flow and throws IllegalArgumentException
 * for any other type.
 */
package com.walletconnect

import com.walletconnect.foundation.network.data.adapter.FlowCallAdapter
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow

class FlowCallAdapterFactory : AdapterFactory {
    override fun create(type: Type): Adapter =
        if (getRawClass(type) != Flow::class.java) {
            throw IllegalArgumentException()
        } else {
            FlowCallAdapter()
        }
}

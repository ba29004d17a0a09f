/*
 * A property delegate that caches a value per context id from ConfigProvider, but only while the
 * main ConfigHolder2 is in draft mode. Each stored value also registers the delegate with that
 * holder's reset listeners.
 */
package com.walletconnect

import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KProperty

// Keeps a separate value for each current EGL context.
class PerContextDelegate(val initValue: () -> Any?) {

    val valuesByContext = HashMap<Any?, Any?>()
    /**
     * Fair lock, so waiting threads get in by arrival order.
     */
    val lock = ReentrantLock(true)

    private val currentMainConfigHolder
        get() = ConfigProvider.safeGet<ConfigHolder2>()

    operator fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        val contextId = ConfigProvider.getCurrentContextId()
        return lock.withLock {
            if (contextId in valuesByContext) {
                valuesByContext[contextId]
            } else {
                // Outside draft mode nothing is stored, so initValue runs again on every read.
                initValue.invoke().also {
                    if (currentMainConfigHolder.state.isDraftMode) {
                        registerForReset()
                        valuesByContext[contextId] = it
                    }
                }
            }
        }
    }

    fun registerForReset() {
        val holder = currentMainConfigHolder
        holder.resetLock.withLock {
            holder.resetListener.add(this, false)
        }
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        // Writes made outside draft mode are dropped.
        if (!currentMainConfigHolder.state.isDraftMode) return

        lock.withLock {
            registerForReset()
            valuesByContext[ConfigProvider.getCurrentContextId()] = value
        }
    }

}

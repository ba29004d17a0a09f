// Stands in for the img.ly editor's listener of a settings model's events: a layer registered on its layer settings is told the name of every event they send.
package com.walletconnect

interface StateChangeListener {
    fun onStateChangeEvent(event: String)
}

/** The listeners registered on each model (weakly keyed by the model); the model's event dispatch tells them. */
object StateChangeListeners {
    private val listeners = java.util.WeakHashMap<Any, java.util.concurrent.CopyOnWriteArrayList<StateChangeListener>>()

    @Synchronized
    fun add(model: Any, listener: StateChangeListener) {
        listeners.getOrPut(model) { java.util.concurrent.CopyOnWriteArrayList() }.addIfAbsent(listener)
    }

    @Synchronized
    fun remove(model: Any, listener: StateChangeListener) {
        listeners[model]?.remove(listener)
    }

    /** Tells the model's listeners that it sent [event]. */
    fun dispatch(model: Any, event: String) {
        val list = synchronized(this) { listeners[model] } ?: return
        for (listener in list) listener.onStateChangeEvent(event)
    }
}

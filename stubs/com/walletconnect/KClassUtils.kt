// Stands in for part of img.ly's editor SDK, written from its callers (StateHandler): the classes
// registered for the editor's generated event bindings.
package com.walletconnect

object KClassUtils {
    private val registered = HashSet<Class<*>>()

    /** Registers [c]; registering it again does nothing. */
    @JvmStatic
    fun registerKClass(c: Class<*>) {
        synchronized(registered) { registered.add(c) }
    }
}

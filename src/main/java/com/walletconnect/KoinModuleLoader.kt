/*
 * Loads dependency modules into a container, always with eager creation, and when the container's
 * logger accepts INFO it times the load and logs how many definitions the registry then holds.
 */
package com.walletconnect

import org.koin.core.logger.Level

class KoinModuleLoader {
    @JvmField
    val moduleStore = DependencyContainer()
    @JvmField
    val eagerInstances: Boolean = true

    fun loadModule(modules: DefinitionModule) {
        loadModules(Lists.singletonListOf(modules))
    }

    fun loadModules(modules: List<*>) {
        val store = moduleStore
        val logger = store.logger
        val level = Level.INFO
        val enabled = logger.isAt(level)
        val flag = eagerInstances
        if (enabled) {
            val start = System.nanoTime()
            store.loadModules(modules, flag)
            val end = System.nanoTime()
            // Nanoseconds divided by 1E06 give milliseconds, e.g. 2,500,000 ns logs as 2.5 ms; the
            // Pair only passes the value through.
            val duration = Pair(Unit, (end - start) / 1E06).second
            val size = (store.registry.instances as Map<*, *>).size
            store.logger.log(level, "loaded " + size + " definitions in " + duration + " ms")
        } else {
            store.loadModules(modules, flag)
        }
    }
}

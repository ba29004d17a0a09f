/*
 * Builds call tables for a class by walking from it up through its superclasses and merging each
 * class's registered table from the dispatcher. Synchronous, main-thread and worker-thread calls
 * are merged by key, so an entry found on a more derived class is kept and the same key on an
 * ancestor is ignored. The init call comes from the first table found; when no class in the chain
 * has a table, a default init call is used.
 */
package com.walletconnect

import java.util.HashMap

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher

class EventCallRegistry2(parent: Class<*>) : CallProvider {

    override val synchronyCalls = HashMap<Any, Any>()
    override val mainThreadCalls = HashMap<Any, Any>()
    override val workerThreadCalls = HashMap<Any, Any>()
    override lateinit var initCall: InitCall

    init {
        var isInitCreated = false
        var kclass: Class<*> = parent
        // Walk up the class hierarchy; calls of subclasses take precedence
        while (kclass.simpleName != "Object" && kclass.simpleName != "Any") {
            val overNormClassMap =
                ImglyEventDispatcher.callTables[kclass]

            if (overNormClassMap != null) {
                // The first table met belongs to the most derived registered class, so its init
                // call wins.
                if (!isInitCreated) {
                    initCall = overNormClassMap.initCall
                    isInitCreated = true
                }

                for (mutableEntry in overNormClassMap.synchronyCalls) {
                    // Fill only absent keys, keeping the entry from the subclass visited earlier.
                    if (synchronyCalls[mutableEntry.key] == null) {
                        synchronyCalls[mutableEntry.key] = mutableEntry.value
                    }
                }
                for (mutableEntry in overNormClassMap.mainThreadCalls) {
                    if (mainThreadCalls[mutableEntry.key] == null) {
                        mainThreadCalls[mutableEntry.key] = mutableEntry.value
                    }
                }
                for (mutableEntry in overNormClassMap.workerThreadCalls) {
                    if (workerThreadCalls[mutableEntry.key] == null) {
                        workerThreadCalls[mutableEntry.key] = mutableEntry.value
                    }
                }
            }

            // The loop ends once the walk reaches the class named Object.
            kclass = kclass.superclass as Class<*>
        }
        if (!isInitCreated) {
            initCall = DefaultInitCall()
        }
    }
}

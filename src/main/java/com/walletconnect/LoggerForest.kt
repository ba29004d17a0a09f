/*
 * Forwards each logging and housekeeping call to every tree in ForestRegistry.trees, in the
 * registry's order, so one call fans out to all registered trees.
 */
package com.walletconnect

class LoggerForest {

    /**
     * Holds a separate tag string for each thread.
     */
    @JvmField
    val loggerTags = ThreadLocal<String>()

    companion object {
        @JvmStatic
        fun uprootAll() {
            for (tree in ForestRegistry.trees) {
                tree.uprootAll()
            }
        }

        @JvmStatic
        fun logVerbose(vararg args: Any?) {
            for (tree in ForestRegistry.trees) {
                // Each tree gets its own copy of the arguments, so a tree that changes its array
                // cannot affect the trees after it.
                val args_: Array<out Any?> = args.copyOf()
                tree.logVerbose(*args_)
            }
        }

        @JvmStatic
        fun clearTags() {
            for (tree in ForestRegistry.trees) {
                tree.clearTags()
            }
        }

        @JvmStatic
        fun logDebug(vararg args: Any?) {
            for (tree in ForestRegistry.trees) {
                val args_: Array<out Any?> = args.copyOf()
                tree.logDebug(*args_)
            }
        }

        @JvmStatic
        fun logInfo(vararg args: Any?) {
            for (tree in ForestRegistry.trees) {
                val args_: Array<out Any?> = args.copyOf()
                tree.logInfo(*args_)
            }
        }

        @JvmStatic
        fun logWarn(vararg args: Any?) {
            for (tree in ForestRegistry.trees) {
                val args_: Array<out Any?> = args.copyOf()
                tree.logWarn(*args_)
            }
        }
    }
}

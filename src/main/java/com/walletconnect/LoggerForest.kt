package com.walletconnect

class LoggerForest {

    /**
     * Each thread keeps its own tag.
     */
    @JvmField
    val loggerTags = ThreadLocal<String>()

    companion object {
        @JvmStatic
        fun uprootAll() {
            for (tree in ForestRegistry.trees) {
                uprootAll()
            }
        }

        @JvmStatic
        fun logVerbose(vararg args: Any?) {
            for (tree in ForestRegistry.trees) {
                // Each pass gets its own copy of the arguments.
                val args_: Array<out Any?> = args.copyOf()
                logVerbose(*args_)
            }
        }

        @JvmStatic
        fun clearTags() {
            for (tree in ForestRegistry.trees) {
                clearTags()
            }
        }

        @JvmStatic
        fun logDebug(vararg args: Any?) {
            for (tree in ForestRegistry.trees) {
                val args_: Array<out Any?> = args.copyOf()
                logDebug(*args_)
            }
        }

        @JvmStatic
        fun logInfo(vararg args: Any?) {
            for (tree in ForestRegistry.trees) {
                val args_: Array<out Any?> = args.copyOf()
                logInfo(*args_)
            }
        }

        @JvmStatic
        fun logWarn(vararg args: Any?) {
            for (tree in ForestRegistry.trees) {
                val args_: Array<out Any?> = args.copyOf()
                logWarn(*args_)
            }
        }
    }
}

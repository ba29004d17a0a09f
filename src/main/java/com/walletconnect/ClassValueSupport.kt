package com.walletconnect

abstract class ClassValueSupport {

    companion object {

        init {
            // Probes for java.lang.ClassValue; the outcome is not used
            kotlin.runCatching {
                Class.forName("java.lang.ClassValue")
            }.map { true }.getOrDefault(false)
        }

        @JvmStatic
        fun newClassValue(compute: (Class<*>) -> Any): ClassCache = ClassCache(compute)
    }
}

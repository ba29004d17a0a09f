package com.walletconnect

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * The Facebook SDK's crash shield (CrashShieldHandler) under the names the tree's copies of the SDK's
 * classes call: the is* checks ask whether an object (or class) has crashed before and is now skipped,
 * handleThrowable and reportError record a crash of it.
 */
object CrashSafeGuard {
    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun isCrashing(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun isDisabled(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun isBlocked(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun handleThrowable(o: Any, t: Throwable?) = CrashShieldHandler.handleThrowable(t, o)

    @JvmStatic
    fun reportError(o: Any, t: Throwable?) = CrashShieldHandler.handleThrowable(t, o)
}

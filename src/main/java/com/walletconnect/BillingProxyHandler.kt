/*
 * Reflective proxy handler that updates a shared connection flag when the setup-finished or
 * service-disconnected callback is invoked, and returns null for every call in every mode.
 */
package com.walletconnect

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

// Mode 0 tracks the billing service connection state; any other mode ignores calls.
class BillingProxyHandler(private val mode: Int) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        when (mode) {
            0 -> {
                // All handling is skipped while the crash guard reports this handler as crashing.
                if (CrashSafeGuard.isCrashing(this)) return null
                try {
                    if (method.name == "onBillingSetupFinished") {
                        ConnectionStateHolder.serviceConnectedFlag().set(true)
                    } else if (method.name.matchesName("onBillingServiceDisconnected", false)) {
                        ConnectionStateHolder.serviceConnectedFlag().set(false)
                    }
                } catch (e: Throwable) {
                    // A failure while updating the flag goes to the crash guard instead of
                    // escaping the proxied call.
                    CrashSafeGuard.handleThrowable(this, e)
                }

                // Every proxied method gets null back, whatever its declared return type.
                return null
            }
            else -> {
                if (CrashSafeGuard.isCrashing(this)) return null
                return null
            }
        }
    }

}

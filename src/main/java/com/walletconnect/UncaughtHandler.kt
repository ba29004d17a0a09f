/*
 * Handles an uncaught exception in one of two ways, chosen by kind. In mode 0 the target is
 * another handler: drawable NotFoundExceptions are rewrapped with a longer message, keeping the
 * original cause and stack trace, and anything else is passed on unchanged. In every other mode
 * the target is a CodeScanner. Its resources are released first, then the exception is logged and
 * reported to the screen behind its error callback. If there is no callback, a
 * CodeScannerException is thrown.
 */
package com.walletconnect

import android.content.res.Resources
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerException
import timber.log.Timber
import io.vallazo.ui.dashboard.more.WalletConnectScanQRCodeScreen

class UncaughtHandler(@JvmField val target: Any) : Thread.UncaughtExceptionHandler {

    @JvmField
    var kind: Int = 1

    constructor(scanner: CodeScanner) : this(scanner as Any) {
        kind = 1
    }

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        when (kind) {
            0 -> {
                // A message mentioning "drawable" or "Drawable" selects the rewrap; a null message
                // never does.
                val isDrawableNotFound = exception is Resources.NotFoundException &&
                        exception.message?.let { it.contains("drawable") || it.contains("Drawable") } == true
                val delegate = target as Thread.UncaughtExceptionHandler
                if (isDrawableNotFound) {
                    val wrapped = Resources.NotFoundException(
                        exception.message +
                                ". If the resource you are trying to use is a vector resource, you may be referencing it in an unsupported way. See AppCompatDelegate.setCompatVectorFromResourcesEnabled() for more info."
                    )
                    wrapped.initCause(exception.cause)
                    wrapped.stackTrace = exception.stackTrace
                    delegate.uncaughtException(thread, wrapped)
                } else {
                    delegate.uncaughtException(thread, exception)
                }
            }
            else -> {
                val scanner = target as CodeScanner
                val formats = CodeScanner.ALL_FORMATS
                // Resources are released before the callback check, so they are freed even when
                // the method then throws.
                scanner.releaseResources()
                val callback = (target as CodeScanner).errorCallback
                    ?: throw CodeScannerException(exception)
                val screen = (callback as WalletConnectScanCallbacks).screen
                val screenFlag = WalletConnectScanQRCodeScreen.stableFlag
                Timber.d(exception.message.toString())
                val reporter = screen.errorReporter()
                val category = AnalyticsSource.ERROR
                (reporter as AnalyticsLogger).logCrash(category, Exception(exception), exception.message.toString())
            }
        }
    }
}

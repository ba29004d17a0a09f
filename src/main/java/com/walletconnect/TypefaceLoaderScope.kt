/*
 * Creates a coroutine scope for loading typefaces in the background, pairing one shared exception
 * handler with a SupervisorJob.
 */
package com.walletconnect

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

internal class TypefaceLoaderScope internal constructor(val asyncTypefaceCache: androidx.compose.ui.text.font.b) {
    val coroutineScope: CoroutineScope

    init {
        val injectedContext: CoroutineContext = EmptyCoroutineContext
        // The SupervisorJob keeps one failed child from cancelling the others. Since the injected
        // context is empty, the job has no parent.
        coroutineScope = CoroutineScope(
            exceptionHandler + injectedContext + SupervisorJob(injectedContext[Job])
        )
    }

    companion object {
        val exceptionHandler = ScopeExceptionHandler(CoroutineExceptionHandler.Key)
    }
}

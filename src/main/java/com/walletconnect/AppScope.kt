/*
 * Provides one shared coroutine scope on the IO dispatcher; its supervisor job keeps one child's
 * failure from cancelling the others.
 */
package com.walletconnect

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class AppScope {
    companion object {
        val supervisorJob: CompletableJob = SupervisorJob()
        val scope = CoroutineScope(supervisorJob + Dispatchers.IO)
    }
}

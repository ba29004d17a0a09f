// Stands in for ML Kit common's worker-thread executor accessor (an R8-renamed class the served library lacks), written from SegmentationHelper: one shared background thread.
package com.google.mlkit.common.sdkinternal

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object a {
    private val worker: Executor by lazy {
        Executors.newSingleThreadExecutor { r -> Thread(r, "mlkit-worker").apply { isDaemon = true } }
    }

    /** The executor that ML Kit's background work runs on. */
    @JvmStatic
    fun c(): Executor = worker
}

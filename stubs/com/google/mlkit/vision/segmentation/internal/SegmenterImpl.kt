// Stands in for ML Kit's selfie segmenter (segmentation-selfie, which no registry serves), written from SegmentationHelper: no segmentation model can run here, so every mask it gives is empty (all zero, background).
package com.google.mlkit.vision.segmentation.internal

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.walletconnect.SegmenterOptions
import com.walletconnect.VisionContext
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class SegmenterImpl(
    @JvmField val context: VisionContext,
    @JvmField val options: SegmenterOptions,
) {
    /** Whether the segmenter was closed. */
    @JvmField
    val a = AtomicBoolean(false)

    /** Runs the segmenter's work items. */
    @JvmField
    val b = SegmenterTaskRunner()

    /** Cancels the pending work when the segmenter closes. */
    @JvmField
    val c = CancellationTokenSource()

    /** The executor the work runs on. */
    @JvmField
    val d: Executor = com.google.mlkit.common.sdkinternal.a.c()
}

/** Runs a callable on an executor as a task that a cancellation token can cancel. */
class SegmenterTaskRunner {
    fun <T> c(executor: Executor, callable: Callable<T>, token: CancellationToken): Task<T> {
        val source = TaskCompletionSource<T>(token)
        executor.execute {
            if (token.isCancellationRequested) return@execute
            try {
                source.trySetResult(callable.call())
            } catch (e: Exception) {
                source.trySetException(e)
            }
        }
        return source.task
    }
}

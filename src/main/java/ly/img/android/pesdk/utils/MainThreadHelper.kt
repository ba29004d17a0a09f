/*
 * Routes work onto the Android main thread through ThreadUtils.mainHandler and exposes the GL
 * supervisor held in ThreadUtils.glSupervisorInstance. The run variants execute inline when the
 * caller is already on the main looper and otherwise post, while the post variants always queue.
 * runBlockingOnMainThread also hands the block's result back to the caller through a GlJobHolder.
 */
package ly.img.android.pesdk.utils

import android.os.Looper

import com.walletconnect.GlJobHolder
import com.walletconnect.MainThreadRunnable

@Suppress("MemberVisibilityCanBePrivate")
object MainThreadHelper {
    fun getGlSupervisor() = ThreadUtils.glSupervisorInstance.value
    internal fun getGlSupervisorIfValid() = ThreadUtils.glSupervisorInstance.getIfExistsAndValid()
    fun postToMainThread(runnable: MainThreadRunnable) {
        ThreadUtils.mainHandler.post(runnable)
    }
    /**
     * Returns Handler.post's result, which is false when the message could not be queued.
     */
    fun postToMainThread(runnable: () -> Unit) = ThreadUtils.mainHandler.post { runnable() }

    fun runOnMainThread(runnable: MainThreadRunnable) {
        // On the main thread the block finishes before this call returns; from other threads it
        // runs later.
        if (isMainThread()) {
            runnable.run()
        } else {
            ThreadUtils.mainHandler.post(runnable)
        }
    }

    fun runOnMainThread(runnable: () -> Unit) {
        if (isMainThread()) {
            runnable()
        } else {
            ThreadUtils.mainHandler.post { runnable() }
        }
    }

    fun destroyGlSupervisor() {
        ThreadUtils.glSupervisorInstance.destroy { it.destroy() }
    }

    internal fun <R> runBlockingOnMainThread(runnable: () -> R): R {
        return if (isMainThread()) {
            runnable()
        } else {
            val job = GlJobHolder<R>().also {
                it.pauseThread()
            }
            // Handler.post returns false when the message is not queued, so posting repeats until
            // accepted; the main thread stores the block's value into job.
            while (!ThreadUtils.mainHandler.post { job.setResultFromThread(runnable()) }) {
                // just retry
            }
            job.getResultFromOtherThread()
        }
    }

    /**
     * A thread without a looper gets null from myLooper, so it counts as not main.
     */
    fun isMainThread(): Boolean = Looper.myLooper() == ThreadUtils.mainLooper
}

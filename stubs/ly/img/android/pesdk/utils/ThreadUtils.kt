// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper
import com.walletconnect.LockingThreadPoolExecutor
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/**
 * The editor's main-thread helpers: the members its callers use that need no renderer.
 */
object ThreadUtils {
    @JvmField
    val keepAliveUnit: TimeUnit = TimeUnit.SECONDS

    @JvmField
    val mainLooper: Looper = Looper.getMainLooper()

    @JvmField
    val mainHandler = Handler(mainLooper)

    /** The editor's background worker: runs queued tasks off the main thread. */
    @JvmStatic
    val currentInstance: LockingThreadPoolExecutor by lazy { LockingThreadPoolExecutor() }

    @JvmStatic
    fun getWorker(): LockingThreadPoolExecutor = currentInstance

    @JvmStatic
    fun thisIsUiThread(): Boolean = Looper.myLooper() == mainLooper

    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        if (thisIsUiThread()) runnable.run() else mainHandler.post(runnable)
    }

    @JvmStatic
    fun postToMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun <T> runBlockingOnMainThread(callable: Callable<T>): T? {
        if (thisIsUiThread()) return callable.call()
        val task = FutureTask(callable)
        mainHandler.post(task)
        return task.get()
    }

    /** How many editors hold the GL render thread; GL does not run here, so only the count is kept. */
    private val glRenderHolders = java.util.concurrent.atomic.AtomicInteger()

    /** An editor starts using the GL render thread. */
    @JvmStatic
    fun acquireGlRender() {
        glRenderHolders.incrementAndGet()
    }

    /** An editor stops using the GL render thread; extra releases are ignored. */
    @JvmStatic
    fun saveReleaseGlRender() {
        glRenderHolders.updateAndGet { if (it > 0) it - 1 else 0 }
    }
}

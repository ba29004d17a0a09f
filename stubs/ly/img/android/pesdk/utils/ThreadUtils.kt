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

    /** Runs [block] on the main thread, after what is queued there already. */
    @JvmStatic
    fun postFunctionToMainThread(block: () -> Unit) {
        mainHandler.post(block)
    }

    @JvmStatic
    fun <T> runBlockingOnMainThread(callable: Callable<T>): T? {
        if (thisIsUiThread()) return callable.call()
        val task = FutureTask(callable)
        mainHandler.post(task)
        return task.get()
    }

    /** Runs [block] on the main thread and waits for its result. */
    @JvmStatic
    fun <T> runBlockingOnMainThread(block: () -> T): T {
        if (thisIsUiThread()) return block()
        val task = FutureTask(Callable { block() })
        mainHandler.post(task)
        return task.get()
    }

    /** The supervisor of the editor's GL render thread. GL does not run here, so it holds nothing. */
    class GlSupervisor {
        /** Set once the supervisor was destroyed. */
        @Volatile
        var isDestroyed = false
            private set

        /** Ends the supervision. */
        fun destroy() {
            isDestroyed = true
        }
    }

    /**
     * Who holds the editor's GL render thread, and the one [GlSupervisor], made on first use. The
     * holders are only counted.
     */
    class GlSupervisorReference {
        private val holders = java.util.concurrent.atomic.AtomicInteger()
        private var supervisor: GlSupervisor? = null

        fun acquire() {
            holders.incrementAndGet()
        }

        /** Extra releases are ignored. */
        fun release() {
            holders.updateAndGet { if (it > 0) it - 1 else 0 }
        }

        /** The supervisor, made if there is none. */
        val value: GlSupervisor
            @Synchronized get() = supervisor ?: GlSupervisor().also { supervisor = it }

        /** The supervisor if one exists and was not destroyed. */
        @Synchronized
        fun getIfExistsAndValid(): GlSupervisor? = supervisor?.takeIf { !it.isDestroyed }

        /** Drops the supervisor, if any, after [block] ran on it. */
        @Synchronized
        fun destroy(block: (GlSupervisor) -> Unit) {
            supervisor?.let(block)
            supervisor = null
        }
    }

    @JvmField
    val glSupervisorInstance = GlSupervisorReference()

    /** An editor starts using the GL render thread. */
    @JvmStatic
    fun acquireGlRender() {
        glSupervisorInstance.acquire()
    }

    /** An editor stops using the GL render thread. */
    @JvmStatic
    fun saveReleaseGlRender() {
        glSupervisorInstance.release()
    }

    /** The editor's render thread: one thread that runs queued events in order (without GL here). */
    class GlRender {
        private val executor = java.util.concurrent.Executors.newSingleThreadExecutor { Thread(it, "GlRender").apply { isDaemon = true } }

        fun queueEvent(runnable: Runnable) {
            executor.execute(runnable)
        }

        /** v: the render thread's GL context as GlPreviewView reads it when its surface resets (v.h: the current EGL context). */
        val v = GlContextHolder()
    }

    /** The GL context of the calling thread; none is current here unless a surface made one. */
    class GlContextHolder {
        val h: android.opengl.EGLContext
            get() = android.opengl.EGL14.eglGetCurrentContext()
    }

    private val glRenderInstance by lazy { GlRender() }

    @JvmStatic
    fun getGlRender(): GlRender = glRenderInstance
}

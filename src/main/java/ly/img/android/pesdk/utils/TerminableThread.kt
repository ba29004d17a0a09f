/*
 * Runs either a supplied ThreadLoop lambda or a default loop that calls onLoop until loop.looping
 * is cleared. Stopping is cooperative: terminate clears looping and wakes a paused loop through
 * notifyLoop, and from another thread it polls every millisecond until the thread ends. Handlers
 * set from outside are stored in uncaughtHandler, while run installs exceptionHandler, which
 * delegates to it.
 */
package ly.img.android.pesdk.utils

import com.walletconnect.ThreadLoop

open class TerminableThread(name: String, work: (ThreadLoop.() -> Unit)?) : Thread(name) {
    /**
     * With null work, DefaultWork drives onLoop, so a subclass supplies the body by overriding
     * onLoop.
     */
    private val work: ThreadLoop.() -> Unit = work ?: DefaultWork(this)

    private val exceptionHandler = Thread.UncaughtExceptionHandler { thread, throwable ->
        uncaughtHandler?.uncaughtException(thread, throwable)
            ?: thread.threadGroup?.uncaughtException(thread, throwable)
    }
    private val loop = ThreadLoop()

    /**
     * Set only inside run and volatile, so a polling terminate sees whether a started thread is
     * still working.
     */
    @Volatile
    private var running = false
    /**
     * Outside handlers are kept here and reached through exceptionHandler; while null, uncaught
     * throwables go to the thread group.
     */
    private var uncaughtHandler: Thread.UncaughtExceptionHandler? = null

    open fun onLoop(loop: ThreadLoop) { }

    /**
     * Wakes up a paused loop
     */
    open fun notifyLoop() {
        // paused is cleared under loopMonitor, which notifyAll requires holding.
        synchronized(loop.loopMonitor) {
            loop.paused = false
            (loop.loopMonitor as Object).notifyAll()
        }
    }

    /**
     * Invoked after the work has finished
     */
    private val onTerminated: () -> Unit = {}

    /**
     * From the thread itself only looping is cleared, since waiting for itself to end would never
     * return; with immediate false, looping stays set and the caller only wakes the loop until the
     * work ends.
     */
    fun terminate(immediate: Boolean) {
        if (Thread.currentThread() == this) {
            loop.looping = false
            notifyLoop()
        } else {
            if (immediate) {
                loop.looping = false
            }

            notifyLoop()

            // Called before start, state is NEW and running is false, so the wait is skipped.
            while (state != State.TERMINATED && (running || state != State.NEW)) {
                sleep(1)
                notifyLoop()
            }
        }
    }

    final override fun run() {
        // Only a name is passed to Thread, so there is no Runnable target here.
        super.run()
        running = true

        // Goes through the overridden setter, which hands only this exact handler to Thread.
        Thread.currentThread().uncaughtExceptionHandler = exceptionHandler
        work(loop)

        this.onTerminated()

        running = false
    }

    final override fun setUncaughtExceptionHandler(eh: Thread.UncaughtExceptionHandler?) {
        if (eh == exceptionHandler) {
            super.setUncaughtExceptionHandler(eh)
        } else {
            // Any other handler, null included, is kept aside, so outside callers cannot displace
            // the handler installed in run.
            uncaughtHandler = eh
        }
    }

    /**
     * Calls onLoop until looping is cleared, prints any exception thrown and passes it to the outside
     * handler, if one is set
     */
    private class DefaultWork(val thread: TerminableThread) : (ThreadLoop) -> Unit {
        override fun invoke(loop: ThreadLoop) {
            try {
                while (loop.looping) {
                    thread.onLoop(loop)
                }
            } catch (throwable: Throwable) {
                val name = thread.name

                // Throwables other than ThreadDeath and runtime exceptions get a full stack trace;
                // nothing is rethrown, so run still reaches onTerminated.
                if (!(throwable is ThreadDeath || throwable is RuntimeException)) {
                    throwable.printStackTrace()
                } else {
                    println("Caught ${throwable::class.java.simpleName} in $name")
                }
                thread.uncaughtHandler?.uncaughtException(thread, throwable)
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0
    }
}

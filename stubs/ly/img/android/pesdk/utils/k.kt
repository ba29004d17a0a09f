// Stands in for part of img.ly's editor SDK, written from its callers (GlFrameBufferTexture, TextLayer): the lookup of the editor's GL render thread. No GL render thread runs here, so none is found.
package ly.img.android.pesdk.utils

object k {
    /** The GL render thread, as GlFrameBufferTexture uses it. */
    class GlThread {
        /** Asks the thread to free the GL memory it no longer needs. */
        fun d() {}
    }

    /** The current GL render thread; null when the caller runs on none. */
    @JvmStatic
    fun b(): GlThread? = null

    /** Whether the caller runs on the GL render thread. */
    @JvmStatic
    fun i(): Boolean = b() != null

    /** An editor stops using the GL render thread (reads as ThreadUtils.saveReleaseGlRender). */
    @JvmStatic
    fun g() = ThreadUtils.saveReleaseGlRender()

    /** Queues [task] again on the GL render thread until the layer's first texture exists; no GL render thread runs here, so nothing is queued. */
    @JvmStatic
    fun c(task: Any) {}
}

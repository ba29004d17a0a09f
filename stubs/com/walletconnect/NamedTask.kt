// Stands in for part of img.ly's editor SDK, written from its callers (RenderWorker, BackgroundWatcher,
// LoadLastImageTask, LoadPictureCacheTask, StickerGifTask, AnimatedStickerGlLayer, WeakCallSet):
// a worker task known by its name.
package com.walletconnect

/**
 * A task run on the editor's worker under its [name]; starting it again while it waits keeps one
 * run (the newest).
 */
abstract class NamedTask(val name: String) : ThreadTaskBase(name) {

    /** Set once the task must not do more work. */
    @Volatile
    var isInterrupted = false

    override fun isRunnable(): Boolean = true

    /** Queues the task on the editor's worker. */
    fun start() = enqueue()
}

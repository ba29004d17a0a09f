/*
 * A multipurpose helper whose constructor sets kind and fills the untyped slots primary,
 * secondary, owner and flag; each method casts those slots back to what one particular constructor
 * stored, so a method called on an instance built by another constructor fails with a
 * ClassCastException. Kinds 0 and 2 edit disk cache entries, handing out dirty files through
 * newSource or newFile and finishing with commit or abort. Kind 5 records key changes in a KeyMap
 * and keeps at most one save task pending. Kind 6 runs listeners one at a time through
 * addListener, runNext and scheduleNext, while kind 4 caches a preference string and kind 1 builds
 * a registry in get().
 */
package com.walletconnect

import android.os.Trace
import java.io.File
import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Several small helpers sharing one class; [kind] tells which constructor created the
 * instance and therefore what [primary], [secondary], [owner] and [flag] hold.
 */
class CacheEditor : Component, ValueSupplier {
    /**
     * Set to 0 through 7 by the constructors; abort reads it to choose between the two cache
     * types.
     */
    @JvmField
    var kind: Int = 0

    @JvmField
    val primary: Any?

    @JvmField
    var secondary: Any? = null

    @JvmField
    var owner: Any? = null

    @JvmField
    var flag: Boolean = false

    constructor(currentPrice: String, detail: String?, note: String?, highlighted: Boolean) {
        kind = 7
        primary = currentPrice
        secondary = detail
        owner = note
        flag = highlighted
    }

    /**
     * Kind 6: primary is the lock, secondary the queue of waiting tasks, and flag is true while a
     * task is running.
     */
    constructor() {
        kind = 6
        primary = Any()
        secondary = ArrayDeque<QueuedTask>()
        owner = AtomicReference<Any?>()
    }

    /**
     * Kind 4: flag stays false until getString has loaded the value into secondary.
     */
    constructor(store: PreferenceStore?, key: String?) {
        kind = 4
        owner = store
        Checks.requireNotEmpty(key)
        primary = key
    }

    constructor(glide: com.bumptech.glide.a?, modules: List<*>?, helpers: ComposeHelpers?) {
        kind = 1
        primary = glide
        secondary = modules
        owner = helpers
    }

    /**
     * Kind 5: the KeyMap gets capacity 8192 when large and 1024 otherwise; the reference's mark
     * records unsaved changes, and secondary holds the pending task.
     */
    constructor(metadata: MetadataStore?, large: Boolean) {
        kind = 5
        owner = metadata
        secondary = AtomicReference<Any?>(null)
        flag = large
        val keys = KeyMap(if (large) 8192 else 1024)
        primary = AtomicMarkableReference(keys, false)
    }

    constructor(source: ColorSource?, factory: SourceFactory?) {
        kind = 3
        owner = SourceCallback(this, 2)
        secondary = source
        primary = factory
    }

    /**
     * Kind 0: the two booleans record which dirty files newSource has handed out.
     */
    constructor(cache: coil.disk.a, entry: CacheEntry?) {
        kind = 0
        owner = cache
        primary = entry
        secondary = BooleanArray(2)
    }

    constructor(cache: LruDiskCache?, entry: LruCacheEntry?, flags: Int) : this(cache, entry) {
        kind = 2
    }

    constructor(cache: LruDiskCache?, entry: LruCacheEntry?) {
        kind = 2
        owner = cache
        primary = entry
        // The written-flags array, sized by valueCount, exists only for an entry that is not yet
        // readable.
        secondary = if (entry!!.readable) null else BooleanArray(cache!!.valueCount)
    }

    /** Ends the edit without publishing it. */
    fun abort() {
        when (kind) {
            0 -> commit(false)
            else -> LruDiskCache.completeEdit(owner as LruDiskCache, this, false)
        }
    }

    /**
     * Throws if already closed; the hand-off happens only while this is still the entry's current
     * editor, but flag is set either way, so a second commit or abort throws.
     */
    fun commit(success: Boolean) {
        val cache = owner as coil.disk.a
        synchronized(cache) {
            check(!flag) { "editor is closed" }

            if ((primary as CacheEntry).currentEditor == this) {
                coil.disk.a.b(cache, this, success)
            }

            flag = true
        }
    }

    /**
     * Marks slot index as written, so index must be 0 or 1, and creates an empty file if none
     * exists yet.
     */
    fun newSource(index: Int): FilePath {
        val cache = owner as coil.disk.a
        synchronized(cache) {
            check(!flag) { "editor is closed" }

            (secondary as BooleanArray)[index] = true
            val result = (primary as CacheEntry).dirtyFiles[index] as FilePath

            val fileSystem = cache.B

            // Make sure the file exists before handing it out
            if (!fileSystem.exists(result)) {
                ScaleMath.closeQuietly(fileSystem.sink(result))
            }

            return result
        }
    }

    /**
     * Only the entry's current editor may call this; mkdirs makes sure the cache directory exists
     * before the dirty file is used.
     */
    fun newFile(): File? {
        synchronized(owner as LruDiskCache) {
            val entry = primary as LruCacheEntry
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            // secondary is null for readable entries, so the slot is marked only here.
            if (!entry.readable) {
                (secondary as BooleanArray)[0] = true
            }
            val dirtyFile = entry.dirtyFiles[0]
            val directory = (owner as LruDiskCache).directory

            directory.mkdirs()

            return dirtyFile
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun set(key: String?, value: String?): Boolean {
        synchronized(this) {
            val keys = primary as AtomicMarkableReference<KeyMap>
            // Returns false without scheduling anything when setKey rejects the pair.
            if (!keys.reference.setKey(key, value)) {
                return false
            }
            keys.set(keys.reference, true)
        }

        val newTask = CallableTask(this, 6)
        val pendingTask = secondary as AtomicReference<Any?>
        var scheduled = false
        // If the CAS fails because a task is already pending, the loop ends and nothing is
        // submitted; it retries only when the slot was cleared between the CAS and get.
        do {
            if (pendingTask.compareAndSet(null, newTask)) {
                scheduled = true
                break
            }
        } while (pendingTask.get() == null)
        if (scheduled) {
            ((owner as MetadataStore).backgroundWorker as BackgroundWorker).submit(newTask)
        }

        return true
    }

    /**
     * When a task is already running, this one waits in the queue; otherwise it runs at once.
     */
    @Suppress("UNCHECKED_CAST")
    fun addListener(runnable: Runnable?, executor: Executor?) {
        synchronized(primary!!) {
            if (flag) {
                (secondary as Queue<QueuedTask>).add(QueuedTask(executor, runnable))
                return
            }
            flag = true
        }
        scheduleNext(runnable, executor)
    }

    /**
     * Reads the preference once; later calls return the cached value, even when it was null.
     */
    fun getString(): String? {
        if (!flag) {
            flag = true
            secondary = (owner as PreferenceStore).getPreferences().getString(primary as String?, null)
        }
        return secondary as String?
    }

    override fun get(): Any? {
        if (flag) {
            throw IllegalStateException(
                "Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!"
            )
        }
        Trace.beginSection("Glide registry")
        flag = true
        // The finally block resets flag so that, after an exception, a later call is not mistaken
        // for recursion.
        try {
            return SlotTableIndex.POINTER_ADJUSTMENT(
                primary as com.bumptech.glide.a?,
                secondary as List<*>?,
                owner as ComposeHelpers?
            )
        } finally {
            flag = false
            Trace.endSection()
        }
    }

    fun setString(value: String?) {
        val edit = (owner as PreferenceStore).getPreferences().edit()
        edit.putString(primary as String?, value)
        edit.apply()
        secondary = value
    }

    /**
     * An empty queue clears flag, so the next addListener runs immediately.
     */
    @Suppress("UNCHECKED_CAST")
    fun runNext() {
        val task = synchronized(primary!!) {
            val queue = secondary as Queue<QueuedTask>
            if (queue.isEmpty()) {
                flag = false
                return
            }
            queue.remove()
        }
        val executor = task.executor
        scheduleNext(task.runnable, executor)
    }

    fun scheduleNext(runnable: Runnable?, executor: Executor?) {
        val task = InitializationTask(19, this, runnable)
        try {
            executor!!.execute(task)
        } catch (e: RejectedExecutionException) {
            runNext()
        }
    }
}

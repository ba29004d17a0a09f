/*
 * Runs one of several unrelated tasks chosen by kind, casting owner, argument and key to the types
 * that kind expects. Kind 0 works on the work database using the id in key and the list in
 * argument. Kind 1 removes a URL from the bitmap and byte-array caches, first from memory and then
 * from the file caches, and then reports the URL. Kind 2 runs a lookup and reports the URL only
 * when the result is non-null. Any other kind submits a wrapped callable to an executor and
 * returns the resulting future.
 */
package com.walletconnect

import android.graphics.Bitmap
import java.util.concurrent.Callable

class MultiTaskCallable(
    val kind: Int,
    val owner: Any?,
    val argument: Any?,
    val key: Any?,
) : Callable<Any?> {
    /**
     * The parameters are reordered: index becomes kind, deleteListener becomes argument and
     * cacheKey becomes key, which matches what kind 1 casts them to.
     */
    constructor(owner: Any?, cacheKey: String, deleteListener: (String) -> Unit, index: Int) : this(
        index,
        owner,
        deleteListener,
        cacheKey
    )

    override fun call(): Any? = when (kind) {
        0 -> {
            val dao = owner as WorkSpecDao
            val childIdList = argument as ArrayList<Any?>
            val idResult = key as String
            val db = dao.workDatabase
            // argument must be an ArrayList, and it is filled in place, so the caller keeps its
            // own reference to read the results.
            childIdList.addAll(db.x().l(idResult))

            db.w().m(idResult)
        }

        1 -> {
            val manager = owner as InAppResourceHolder
            val urlResult = key as String
            val onLoadItemFromCacheCallback = argument as ((String) -> Unit)

            // Bitmap entries: memory cache first, then the file cache
            val providerDetails = manager.resourceProvider
            val caches = providerDetails.d
            // remove returns the evicted entry, so the listener is told only when something was
            // actually in memory and a listener is set.
            val largeData = caches.getOrCreateLargeCache().remove(urlResult) as Bitmap?
            val listener = providerDetails.c
            if (largeData != null && listener != null) (listener as CacheEventListener).onEntryRemoved()

            // File-cache remove returns a Boolean, so here the listener is notified only when a
            // file entry was really deleted.
            val onDiskLargeData = caches.getOrCreatePrimaryFileCache(providerDetails.a)
                .remove(urlResult)
            if (onDiskLargeData && listener != null) (listener as CacheEventListener).onEntryRemoved()

            // Byte array entries: memory cache first, then the file cache
            val secondaryProvider = manager.resourceProvider
            val secondaryCaches = secondaryProvider.d
            val smallData = secondaryCaches.getOrCreateSmallCache().remove(urlResult) as ByteArray?
            val secondaryListener = secondaryProvider.c
            if (smallData != null && secondaryListener != null) {
                (secondaryListener as CacheEventListener).onEntryRemoved()
            }

            val onDiskSmallData = secondaryCaches.getOrCreateSecondaryFileCache(secondaryProvider.b)
                .remove(urlResult)
            if (onDiskSmallData && secondaryListener != null) {
                (secondaryListener as CacheEventListener).onEntryRemoved()
            }

            // The callback runs whether or not any cache held the URL, so call() returns Unit for
            // this kind.
            onLoadItemFromCacheCallback.invoke(urlResult)
        }

        2 -> {
            val assetBlock = owner as ((String) -> Any?)
            val url = key as String
            val onCompletion = argument as ((String) -> Unit)
            val resultFromOriginalUrl = assetBlock.invoke(url)
            // A null result from the lookup means onCompletion is not called at all for that URL.
            if (resultFromOriginalUrl != null) onCompletion.invoke(url)
            Unit
        }

        else -> {
            val taskHolder = owner as TaskExecutorWrapper
            val callable = argument as Callable<*>
            val taggedObject = key as TaggedDelegate<*>
            // The Future returned by submit becomes the result of call(), so the caller can wait
            // on the inner task.
            taskHolder.executor.submit(TaskRunnable2(7, callable, taggedObject))
        }
    }
}

/*
 * Holds elements through weak references in an array, so elements that are garbage collected drop
 * out without being removed. Writers fill or grow the array under a fair write lock. When a
 * non-waiting add or remove cannot get the lock, the element is queued in pendingAdds or
 * pendingRemoves and the flusher is started. iterator() takes the write lock and hands out one
 * shared iterator, which releases the lock only when hasNext() returns false or next() runs past
 * the end. A loop must therefore run to the end, or the lock stays held.
 */
package ly.img.android.pesdk.utils

import com.walletconnect.RenderWorker
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write

/**
 * This class implements a kind of weak CopyOnWriteArrayList
 */
abstract class WeakCallSet<T> : Iterable<T> {
  private val lock = ReentrantReadWriteLock(true)
  private val writeLock = lock.writeLock()

  /**
   * Null slots and slots whose referent was collected are holes.
   */
  private var references = arrayOfNulls<WeakReference<T>?>(1)
  private val singleIterator = SingleIterator()
  internal val pendingAdds = LinkedBlockingQueue<T>()
  internal val pendingRemoves = LinkedBlockingQueue<T>()

  private val flusher = RenderWorker(
    "WeakSet_${System.identityHashCode(this)}${System.identityHashCode(null)}",
    3,
    this
  )

  /**
   * Compares by identity and never reuses holes, so each insert grows the array by one slot, e.g.
   * from size 3 to 4 with the new reference at index 3.
   */
  fun addIfAbsent(aItem: T) {
    lock.write {
      if (references.indices.all { index ->
          references.getOrElse(index) { return@all false }?.get() !== aItem
        }) {
        references = references.copyOf(references.size + 1).also { it[references.size] = WeakReference<T>(aItem) }
      }
    }
  }

  fun add(element: T, wait: Boolean) {
    // With wait the call blocks for the lock; otherwise it tries once and falls back to the queue.
    if (if (wait) writeLock.let {
        it.lock()
        true
      } else writeLock.tryLock()) {
      var absent = true
      var emptyIndex = -1
      for (index in references.indices) {
        val inner = references[index]?.get()
        if (inner === element) {
          absent = false
          break
        } else if (inner == null && emptyIndex == -1) {
          emptyIndex = index
        }
      }

      if (absent) {
        // For [a, null, b], adding c fills index 1; with no hole the array grows by one.
        if (emptyIndex == -1) {
          references = references.copyOf(references.size + 1).also { it[it.size - 1] = WeakReference<T>(element) }
        } else {
          references[emptyIndex] = WeakReference<T>(element)
        }
      }
      writeLock.unlock()
    } else {
      pendingAdds.add(element)
      flusher.start()
    }
  }

  /**
   * Returns true only when a slot was cleared right away; a queued removal returns false.
   */
  fun remove(atItem: T, wait: Boolean): Boolean {
    var removed = false
    try {
      if (if (wait) writeLock.let {
          it.lock()
          true
        } else writeLock.tryLock()) {
        for (index in references.indices) {
          if (references[index]?.get() === atItem) {
            // The slot becomes a hole rather than shifting later elements, so a later add can
            // reuse it.
            references[index] = null
            removed = true
            break
          }
        }
        writeLock.unlock()
      } else {
        pendingRemoves.add(atItem)
        flusher.start()
      }
    } catch (e: InterruptedException) {
      e.printStackTrace()
    }

    return removed
  }

  private inner class SingleIterator : MutableIterator<T> {
    var index = -1

    /**
     * Returns the live element at the index, or null for a hole or an index out of range; on null
     * it trims trailing holes unless the flusher is interrupted.
     */
    fun next(index: Int): T? {
      val ref: WeakReference<T>?
      synchronized(references) {
        ref = references.getOrNull(index)
      }
      if (!flusher.isInterrupted) {
        ref?.get()?.let {
          return it
        } ?: synchronized(references) {
          // reduce the array length from the end if possible
          var size = references.size
          // For [a, null, collected] the size drops to 1.
          while (size != 0 && references[size - 1]?.get() == null) {
            size--
          }

          if (size < references.size) {
            references = references.copyOf(size)
          }
        }
      }
      return null
    }

    private fun checkIndex(index: Int): Boolean {
      synchronized(references) {
        return index in references.indices
      }
    }

    override fun next(): T {
      var inner: T
      while (true) {
        index += 1
        // A null at a valid index is a hole and is skipped; past the end, the write lock is
        // released and the iteration ends.
        inner = next(index - 1) ?: if (checkIndex(index - 1)) {
          continue
        } else {
          if (writeLock.isHeldByCurrentThread) writeLock.unlock()
          throw NoSuchElementException()
        }
        break
      }

      return inner
    }

    /**
     * Looks ahead on a copy of the index, so the position used by next() does not move.
     */
    override fun hasNext(): Boolean {
      var index = this.index
      while (checkIndex(index)) {
        if (next(index++) != null) {
          return true
        }
      }
      if (writeLock.isHeldByCurrentThread) writeLock.unlock()
      return false
    }

    override fun remove() {
      throw UnsupportedOperationException("remove")
    }

    fun reset() {
      index = -1
    }
  }

  /**
   * One shared iterator is returned, and the write lock is held until hasNext() reports false or
   * next() runs past the last element.
   */
  override fun iterator(): MutableIterator<T> {
    // The write lock is reentrant, so the iterating thread can still add or remove while it holds
    // the lock.
    writeLock.lock()
    singleIterator.apply {
      reset()
      index = 0
    }
    return singleIterator
  }
}

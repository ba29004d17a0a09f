/*
 * Combines an in-memory lock shared by name across the process with an optional exclusive lock on
 * a file named after the name plus ".lck". lock takes the in-memory lock first and then, when
 * asked, the file lock; unlock releases them in the reverse order. Every lock call needs a
 * matching unlock on the same thread.
 */
package com.walletconnect

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class NamedFileLock(
    name: String,
    lockDir: File?,
    private val shouldUseFileLock: Boolean
) {

    private val threadLock: Lock
    private val lockFile: File?
    private var lockChannel: FileChannel? = null

    /**
     * The map is guarded by its own monitor, so instances created concurrently with the same name
     * share one ReentrantLock; entries are only ever added, never removed.
     */
    init {
        synchronized(locksByName) {
            val existing = locksByName[name] as Lock?
            threadLock = if (existing != null) {
                existing
            } else {
                val newLock = ReentrantLock()
                locksByName[name] = newLock
                newLock
            }
        }
        lockFile =
            if (lockDir != null) File(
                lockDir, "$name.lck"
            ) else null
    }

    /**
     * channel.lock() blocks until the file lock is free. When no lock directory exists or any
     * IOException occurs, lockChannel is left null and the method returns normally while still
     * holding the in-memory lock.
     */
    fun lock(useFileLock: Boolean) {
        threadLock.lock()
        if (!useFileLock) {
            return
        }
        try {
            val file: File = lockFile ?: throw IOException(
                "No lock directory was provided."
            )

            val parent: File? = file.getParentFile()
            if (parent != null) {
                parent.mkdirs()
            }

            val stream = FileOutputStream(file)

            val channel = stream.channel

            try {
                channel.lock()
            } catch (e: IOException) {
                stream.close()
                throw e
            }
            lockChannel = channel
        } catch (e: IOException) {
            lockChannel = null
        }
    }

    /**
     * Closing the channel also releases its file lock, and close errors are ignored so the
     * in-memory lock is still released. Calling this from a thread that does not hold the lock
     * makes ReentrantLock throw IllegalMonitorStateException.
     */
    fun unlock() {
        try {
            if (lockChannel != null) {
                lockChannel!!.close()
            }
        } catch (e: IOException) {
        }
        threadLock.unlock()
    }

    companion object {
        private val locksByName = HashMap<String, Lock>()
    }
}

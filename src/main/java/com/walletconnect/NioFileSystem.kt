/*
 * Implements moves and metadata lookups with java.nio.file, turning NIO failures into java.io
 * exceptions or a null result. Metadata is read without following links. A symlink's target is
 * parsed into a FilePath, and zero timestamps become null.
 */
package com.walletconnect

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.FileSystemException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime

class NioFileSystem : BaseFileSystem() {
    override fun move(source: FilePath, target: FilePath) {
        // The move is atomic and replaces any existing target. A missing source becomes
        // FileNotFoundException, and a filesystem without atomic moves gives IOException rather
        // than falling back to a copy.
        try {
            Files.move(
                    source.toNioPath(),
                    target.toNioPath(),
                    StandardCopyOption.ATOMIC_MOVE,
                    StandardCopyOption.REPLACE_EXISTING,
            )
        } catch (e: NoSuchFileException) {
            throw FileNotFoundException(e.message)
        } catch (e: UnsupportedOperationException) {
            throw IOException("atomic move not supported")
        }
    }

    override fun metadata(path: FilePath): PathMetadata? {
        val nioPath = path.toNioPath()
        // NOFOLLOW_LINKS makes a symlink report its own attributes; any FileSystemException,
        // including NoSuchFileException for a missing path, returns null instead of throwing.
        val nioMetadata =
                try {
                    Files.readAttributes(
                            nioPath,
                            BasicFileAttributes::class.java,
                            LinkOption.NOFOLLOW_LINKS,
                    )
                } catch (e: FileSystemException) {
                    return null
                }

        val symlinkTarget =
                if (nioMetadata.isSymbolicLink)
                        // This is read only for links; an IOException from this call is not caught
                        // and reaches the caller.
                        Files.readSymbolicLink(nioPath)
                else
                        null

        return PathMetadata(
                isRegularFile = nioMetadata.isRegularFile,
                isDirectory = nioMetadata.isDirectory,
                symlinkTarget = symlinkTarget?.let { FilePathParser.parse(it.toString(), false) },
                size = nioMetadata.size(),
                createdAtMillis = nioMetadata.creationTime()?.toMillisOrNull(),
                lastModifiedAtMillis = nioMetadata.lastModifiedTime()?.toMillisOrNull(),
                lastAccessAtMillis = nioMetadata.lastAccessTime()?.toMillisOrNull(),
        )
    }

    override fun toString() = "NioSystemFileSystem"

    companion object {
        /** Returns null for a zero timestamp instead of 1970-01-01T00:00:00Z. */
        @JvmStatic
        fun FileTime.toMillisOrNull(): Long? = if (toMillis() == 0L) null else toMillis()
    }
}

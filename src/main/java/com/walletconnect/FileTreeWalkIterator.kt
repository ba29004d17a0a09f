/*
 * On the first call to next, asks onEnter and then lists the directory, reporting onFail if the
 * listing comes back null; the directory itself is still returned after a failed listing. The call
 * after the directory is returned fires onLeave and returns null.
 */
package com.walletconnect

import java.io.File

/** Returns the children of the root directory first and the directory itself last. */
class FileTreeWalkIterator(val walker: FileTreeWalker, rootDir: File) : RootDirectoryBase(rootDir) {

    var childFiles: Array<File>? = null
    var childIndex = 0
    var visitedRoot = false
    var listingFailed = false

    override fun next(): File? {
        val rootFile = root

        if (!listingFailed && childFiles == null) {
            if (walker.walk.onEnter?.invoke(rootFile) != false) {
                childFiles = rootFile.listFiles()
                if (childFiles == null) {
                    walker.walk.onFail?.invoke(rootFile, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                    listingFailed = true
                }
            } else {
                // When onEnter returns false, the walk ends at once: no children, no root and no
                // onLeave.
                return null
            }
        }

        childFiles?.let { cf ->
            if (childIndex < cf.size) {
                return cf[childIndex++]
            }
        }

        return if (!visitedRoot) {
            visitedRoot = true
            rootFile
        } else {
            walker.walk.onLeave?.invoke(rootFile)
            null
        }
    }
}

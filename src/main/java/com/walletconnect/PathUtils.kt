/*
 * Computes the path of one location relative to a base. Both inputs are normalized first. Leading
 * ".." components of the base must be matched by ".." in the path, or the call throws. Otherwise
 * the Path.relativize result is returned.
 */
package com.walletconnect

import java.nio.file.Paths

internal object PathUtils {
    val CURRENT_DIR: java.nio.file.Path = Paths.get("")
    val PARENT_DIR: java.nio.file.Path = Paths.get("..")

    @Suppress("NAME_SHADOWING")
    fun relativize(path: java.nio.file.Path, base: java.nio.file.Path): java.nio.file.Path {
        var base = base
        var path = path
        // Normalizing drops "." and collapsible ".." so the checks below compare canonical forms.
        base = base.normalize()
        path = path.normalize()

        val relPath = base.relativize(path)
        val numBasePathComponents = base.nameCount
        val numPathComponents = path.nameCount
        val numCommonComps = Math.min(numBasePathComponents, numPathComponents)
        // The loop stops at the first base component that is not "..". Example: base "../../x"
        // with path "../y" passes index 0 but throws at index 1, where the path has "y".
        for (i in 0 until numCommonComps) {
            val name = base.getName(i)
            if (name != PathUtils.PARENT_DIR) {
                break
            }
            if (path.getName(i) != PathUtils.PARENT_DIR) {
                throw IllegalArgumentException("Unable to compute relative path")
            }
        }
        // An empty base keeps the normalized path unless both are equal
        if (path == base || base != PathUtils.CURRENT_DIR) {
            val pathString = relPath.toString()
            val separator = relPath.fileSystem.separator
            // Only a result that ends with the separator is rebuilt; otherwise relPath is
            // returned as is.
            if (pathString.endsWith(separator, false)) {
                val s = relPath.fileSystem.separator
                path = relPath.fileSystem.getPath(kotlin.text.f.d0(s.length, pathString))
            } else {
                path = relPath
            }
        }

        return path
    }
}

/*
 * Holds a root and its path segments and rebuilds a File from a range of segments.
 */
package com.misadex

import java.io.File

data class FilePathComponents(val root: File, val segments: List<File>) {
    val segmentCount: Int
        get() = segments.size

    fun hasRootPath(): Boolean = root.path.isNotEmpty()

    fun subPath(beginIndex: Int, endIndex: Int): File {
        // The range is half-open, and the root is never prepended. A beginIndex equal to endIndex
        // joins nothing and gives File("").
        if ((beginIndex < 0) || (beginIndex > endIndex) || (endIndex > segmentCount)) {
            throw IllegalArgumentException()
        }
        return File(
            segments.subList(beginIndex, endIndex).joinToString(File.separator)
        )
    }
}

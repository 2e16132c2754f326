package io.github.cydavel.basic.multiplatform.ui.ui.utils

import io.github.cydavel.library.generated.resources.Res
import java.io.File

/**
 * Keyed by resource path only, so a later call with a different offset still gets the first temp
 * file.
 */
private val resCache = mutableMapOf<String, File>()

/**
 * The default offset is the dot and the text after the file name's last dot, e.g. "img/a.png"
 * gives ".png".
 */
suspend fun getAbsoluteFromResPath(resourcePath: String, offset: String = "." + resourcePath.substringAfterLast("/").split(".").last()): String {
    // Only the first call for a path reads the resource and writes a file; later calls return that
    // file's path.
    return resCache.getOrPut(resourcePath) {
        val bytes = Res.readBytes(resourcePath)
        // The prefix must be at least three characters, and a nanoTime string always is;
        // "files/hello" gets the suffix ".hello".
        File.createTempFile(System.nanoTime().toString(), offset).apply {
            writeBytes(bytes)
        }
    }.absolutePath
}

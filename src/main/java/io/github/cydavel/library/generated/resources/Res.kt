/*
 * Declares Res with one empty nested object per resource kind, plus two path helpers. Both
 * readBytes and getUri prepend the same composeResources package folder to the given path, so
 * callers pass paths relative to that folder.
 */
package io.github.cydavel.library.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
    public object drawable
    public object string
    public object array

    public object plurals
    public object font

    @ExperimentalResourceApi
    public suspend fun readBytes(path: String): ByteArray =
        readResourceBytes("composeResources/io.github.cydavel.library.generated.resources/" + path)

    @ExperimentalResourceApi
    public fun getUri(path: String): String =
        getResourceUri("composeResources/io.github.cydavel.library.generated.resources/" + path)
}

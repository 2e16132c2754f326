/*
 * Checks that a bundled resource reads back as expected and that getAbsoluteFromResPath copies it
 * to a temp file with the same bytes, reused on later calls.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import io.github.cydavel.library.generated.resources.Res
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class ResUtilsTest {
    @Test
    fun resourceIsCopiedToOneTempFile() = runBlocking {
        val bytes = Res.readBytes("files/hello.txt")
        assertEquals("hello resource\n", bytes.decodeToString())
        // The resource URI ends in the generated package's folder followed by the resource path.
        assertTrue(Res.getUri("files/hello.txt").endsWith("/io.github.cydavel.library.generated.resources/files/hello.txt"))

        val path = getAbsoluteFromResPath("files/hello.txt")
        assertTrue(path.endsWith(".txt"))
        assertArrayEquals(bytes, File(path).readBytes())
        // A second call, even with a different suffix argument, returns the first path.
        assertEquals(path, getAbsoluteFromResPath("files/hello.txt", ".other"))
        // A name with no dot: the folder must not end up in the temp file's name.
        assertArrayEquals(bytes, File(getAbsoluteFromResPath("files/hello")).readBytes())
    }
}

/*
 * Checks that a subscriber receives only posts of its own type, in posting order.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class GlobalEventBusTest {
    @Test
    fun subscriberGetsOnlyItsTypeInOrder() = runBlocking {
        // UNDISPATCHED starts collecting before the posts below, so no post is missed.
        val strings = async(start = CoroutineStart.UNDISPATCHED) { GlobalEventBus.subscribe<String>().take(2).toList() }
        listOf(1, "a", 2.0, "b").forEach { GlobalEventBus.post(it) }
        assertEquals(listOf("a", "b"), strings.await())
    }
}

/*
 * Drives the dropdown selector with mouse and touch input and records every callback in one list,
 * so the tests can check both which callbacks fire and their order, for hovering, picking an item
 * and clicking outside the menu.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class EnhancedDropdownSelectorTest {
    @Test
    fun hoverPickAndClose() = runComposeUiTest {
        val calls = mutableListOf<String>()
        setContent {
            MaterialTheme {
                EnhancedDropdownSelector(
                    items = listOf("apple", "banana", "cherry"),
                    selectedItem = "apple",
                    onItemSelected = { calls += "select $it" },
                    onClose = { calls += "close" },
                    onHover = { calls += "hover $it" },
                    onExitHover = { calls += "exit" }
                )
            }
        }
        // Clicking the button, which shows the selected item, opens the menu.
        onNodeWithText("apple").performClick()
        // Entering the item and then moving within it each count as a hover, hence two entries.
        onNodeWithText("banana").performMouseInput {
            enter(center)
            moveBy(Offset(2f, 0f))
        }
        assertEquals(listOf("hover banana", "hover banana"), calls)
        onNodeWithText("banana").performMouseInput { exit() }
        // Leaving the item reports exit last.
        assertEquals("exit", calls.last())
        calls.clear()
        onNodeWithText("cherry").performClick()
        // takeLast(3) ignores whatever the click reported before the pick. The pick must report
        // select, then close, then exit.
        assertEquals(listOf("select cherry", "close", "exit"), calls.takeLast(3))
        onNodeWithText("banana").assertDoesNotExist()

        // A click outside the menu closes it as a pick does, with no selection.
        onNodeWithText("apple").performClick()
        calls.clear()
        // This clicks one pixel inside the bottom-right corner of the last root node, away from
        // the menu items.
        onAllNodes(isRoot()).onLast().performTouchInput { click(bottomRight - Offset(1f, 1f)) }
        assertEquals(listOf("close", "exit"), calls)
        onNodeWithText("banana").assertDoesNotExist()
    }
}

/*
 * Shows toasts through a real ToastHost under a manual test clock. Each test then checks timed
 * dismissal and queue order, duplicate shaking, press-to-hold and swipe-to-dismiss. It does this
 * by advancing time in fixed steps and watching both the shown text and whether each show job has
 * finished.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.getBoundsInRoot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class ToastHostTest {
    /**
     * This returns a launcher that runs show in the composition's scope; each job finishes only
     * when its toast is dismissed.
     */
    private fun ComposeUiTest.host(): (ToastModel) -> Job {
        val state = ToastHostState()
        lateinit var scope: CoroutineScope
        // With auto-advance off, time moves only through advanceTimeBy, so timings are exact.
        mainClock.autoAdvance = false
        setContent {
            scope = rememberCoroutineScope()
            MaterialTheme { ToastHost(state) }
        }
        return { model -> scope.launch { state.show(model) } }
    }

    @Test
    fun toastGoesAfterItsTimeAndNextFollows() = runComposeUiTest {
        val show = host()
        val first = show(ToastModel("first", type = ToastModel.Type.Success))
        val second = show(ToastModel("second", type = ToastModel.Type.Error))
        mainClock.advanceTimeBy(500)
        onNodeWithText("first").assertExists()
        onNodeWithText("second").assertDoesNotExist()
        // At 3500 ms, the toast is still inside the 4000 ms default.
        mainClock.advanceTimeBy(3000)
        onNodeWithText("first").assertExists()
        // At 5500 ms, the timeout and the exit animation are both over.
        mainClock.advanceTimeBy(2000)
        onNodeWithText("first").assertDoesNotExist()
        assertTrue(first.isCompleted)
        onNodeWithText("second").assertExists()
        // The second toast has only just started showing.
        assertFalse(second.isCompleted)
    }

    @Test
    fun duplicateShakesTheShownToastAndQueuesNothing() = runComposeUiTest {
        val show = host()
        val model = ToastModel("same", type = ToastModel.Type.Info)
        show(model)
        mainClock.advanceTimeBy(500)
        val restingLeft = onNodeWithText("same").getBoundsInRoot().left
        val duplicate = show(model)
        mainClock.advanceTimeBy(50)
        // The duplicate's show returns at once instead of queuing.
        assertTrue(duplicate.isCompleted)
        // The shake moves the shown toast sideways, so its left edge differs from where it rested.
        assertNotEquals(restingLeft, onNodeWithText("same").getBoundsInRoot().left)
        mainClock.advanceTimeBy(5000)
        onNodeWithText("same").assertDoesNotExist()
    }

    @Test
    fun pressHoldsTheToastAndReleaseLetsItGo() = runComposeUiTest {
        val show = host()
        val job = show(ToastModel("held", type = ToastModel.Type.Warning))
        mainClock.advanceTimeBy(500)
        onNodeWithText("held").performTouchInput { down(center) }
        // Holding for 6000 ms, past the default time, must not dismiss the toast.
        mainClock.advanceTimeBy(6000)
        onNodeWithText("held").assertExists()
        onNodeWithText("held").performTouchInput { up() }
        // After release, the remaining time runs out and the toast leaves.
        mainClock.advanceTimeBy(5000)
        onNodeWithText("held").assertDoesNotExist()
        assertTrue(job.isCompleted)
    }

    @Test
    fun fastSwipeUpDismisses() = runComposeUiTest {
        val show = host()
        val job = show(ToastModel("swiped", type = ToastModel.Type.Normal))
        mainClock.advanceTimeBy(500)
        // A 400 px swipe up over 100 ms counts as a fast swipe.
        onNodeWithText("swiped").performTouchInput { swipeUp(centerY, centerY - 400f, durationMillis = 100) }
        mainClock.advanceTimeBy(1000)
        onNodeWithText("swiped").assertDoesNotExist()
        assertTrue(job.isCompleted)
    }
}

/*
 * Checks the MVI loop end to end. A click emits an intent, processIntent changes Compose state,
 * and the composable reading CurrentState shows the new value.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import org.junit.Test

class MVIBackendTest {
    /**
     * Unlike the example counter, each Add carries an amount, so the test can tell a step of 2
     * from one of 1.
     */
    class Counter : MVIBackend<Counter.State, Counter.Add>() {
        data class State(val count: Int) : IntentState()
        data class Add(val amount: Int) : IntentEvent()

        private var count by mutableIntStateOf(0)

        override suspend fun processIntent(event: Add) {
            count += event.amount
        }

        @Composable
        override fun CalculateState() = State(count)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun emittedIntentShowsInState() = runComposeUiTest {
        val counter = Counter()
        setContent {
            // The label reads CurrentState during composition, so the label itself must recompose
            // after the click.
            Button(onClick = { counter.emitIntent(Counter.Add(2)) }) {
                Text("count ${counter.CurrentState().count}")
            }
        }
        // Finding "count 2" after one click proves the amount was applied once.
        onNodeWithText("count 0").performClick()
        onNodeWithText("count 2").assertExists()
    }
}

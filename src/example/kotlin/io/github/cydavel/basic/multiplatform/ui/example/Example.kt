/*
 * Opens a desktop window whose one screen tries out the library's pieces in turn: typed toasts,
 * the dropdown selector, keyword highlighting, the global event bus, an MVI counter and a resource
 * copied to a file. Each section keeps its own remembered state inside one Column. The toast
 * buttons share one coroutine scope and one ToastHostState, and the ToastHost drawn last in the
 * Box shows whatever those buttons queue.
 */
package io.github.cydavel.basic.multiplatform.ui.example

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import io.github.cydavel.basic.multiplatform.ui.ui.utils.EnhancedDropdownSelector
import io.github.cydavel.basic.multiplatform.ui.ui.utils.GlobalEventBus
import io.github.cydavel.basic.multiplatform.ui.ui.utils.MVIBackend
import io.github.cydavel.basic.multiplatform.ui.ui.utils.ToastHost
import io.github.cydavel.basic.multiplatform.ui.ui.utils.ToastHostState
import io.github.cydavel.basic.multiplatform.ui.ui.utils.ToastModel
import io.github.cydavel.basic.multiplatform.ui.ui.utils.getAbsoluteFromResPath
import io.github.cydavel.basic.multiplatform.ui.utils.highlightText
import kotlinx.coroutines.launch
import java.io.File

/**
 * 示例窗口：每个部分试用库的一项功能
 */
fun main() = application {
    // Closing the window ends the whole application, because exitApplication is the close handler.
    Window(onCloseRequest = ::exitApplication, title = "basic-multiplatform-ui example") {
        MaterialTheme {
            Surface(Modifier.fillMaxSize()) { Example() }
        }
    }
}

/** A counter kept by MVIBackend: each Add intent adds one. */
class CounterBackend : MVIBackend<CounterBackend.State, CounterBackend.Add>() {
    /**
     * This is the snapshot the UI reads, built fresh from count on each CalculateState call.
     */
    data class State(val count: Int) : IntentState()
    object Add : IntentEvent()

    /**
     * It is Compose state, so a change made in processIntent makes readers of CalculateState
     * recompose with the new count.
     */
    private var count by mutableIntStateOf(0)

    override suspend fun processIntent(event: Add) {
        count++
    }

    @Composable
    override fun CalculateState() = State(count)
}

@Composable
fun Example() {
    // A scope is needed because show suspends until its toast is dismissed, so onClick cannot call
    // it directly.
    val scope = rememberCoroutineScope()
    // remember keeps one queue across recompositions; a new state on each pass would lose the
    // queued toasts.
    val toasts = remember { ToastHostState() }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Toasts: one button per type
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each button builds a model whose message names its type; for example, Success
                // gives "A Success toast".
                ToastModel.Type.entries.forEach { type ->
                    Button(onClick = { scope.launch { toasts.show(ToastModel("A ${type.name} toast", type = type)) } }) {
                        Text(type.name)
                    }
                }
            }

            // Dropdown selector: picked and hovered items
            var picked by remember { mutableStateOf("Apple") }
            // An empty string means no item is under the pointer, and onExitHover resets the value
            // to it.
            var hovered by remember { mutableStateOf("") }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                EnhancedDropdownSelector(
                    items = listOf("Apple", "Banana", "Cherry", "Durian"),
                    selectedItem = picked,
                    onItemSelected = { picked = it },
                    onHover = { hovered = it },
                    onExitHover = { hovered = "" }
                )
                Text("Picked: $picked, hovered: $hovered")
            }

            // Highlighting: keywords separated by spaces
            var keywords by remember { mutableStateOf("fox dog") }
            OutlinedTextField(keywords, { keywords = it }, label = { Text("Keywords") })
            // Splitting on single spaces leaves empty words where spaces repeat: "fox  dog" gives
            // fox, an empty string and dog, and the filter drops the empty one.
            Text(
                highlightText(
                    "The quick brown fox jumps over the lazy dog",
                    MaterialTheme.colorScheme.error,
                    keywords.split(" ").filter { it.isNotEmpty() }
                )
            )

            // Event bus: posts the click count, a subscriber shows it
            var clicks by remember { mutableIntStateOf(0) }
            var received by remember { mutableStateOf("Received: nothing yet") }
            // It is keyed on Unit, so one subscription lives as long as this composition; collect
            // never returns on its own and is cancelled when Example leaves.
            LaunchedEffect(Unit) {
                GlobalEventBus.subscribe<Int>().collect { received = "Received: click $it" }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The prefix increment posts the new count, so the first click posts 1 and the
                // subscriber shows "Received: click 1".
                Button(onClick = { scope.launch { GlobalEventBus.post(++clicks) } }) { Text("Post click") }
                Text(received)
            }

            // MVI: the intent adds one, the state shows the count
            val counter = remember { CounterBackend() }
            // The state is read in composition, so this row recomposes when an Add changes the
            // count.
            val state = counter.CurrentState()
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // emitIntent is called straight from onClick, with no coroutine scope.
                Button(onClick = { counter.emitIntent(CounterBackend.Add) }) { Text("Add") }
                Text("Count: ${state.count}")
            }

            // Resources: the temp file's path and its first line
            val resource by produceState("Resource: loading") {
                val path = getAbsoluteFromResPath("files/example.txt")
                value = "Resource: $path\n${File(path).readLines().first()}"
            }
            Text(resource)
        }
        // It comes after the Column in the Box, so it draws over the content, anchored at the
        // bottom centre.
        ToastHost(toasts, Modifier.align(Alignment.BottomCenter).padding(16.dp))
    }
}

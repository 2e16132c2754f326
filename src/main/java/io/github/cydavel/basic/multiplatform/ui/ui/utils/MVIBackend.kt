/*
 * Base for MVI screens: CurrentState binds the composition's coroutine scope and computes the
 * state, after which emitIntent launches processIntent in that scope.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class MVIBackend<S: MVIBackend.IntentState, E: MVIBackend.IntentEvent> {
    abstract class IntentState
    abstract class IntentEvent
    
    protected abstract suspend fun processIntent(event: E)
    @Composable
    protected abstract fun CalculateState(): S

    // Bound to the composition's coroutine scope by CurrentState
    lateinit var scope: CoroutineScope
        private set
    /**
     * Throws if called before CurrentState has run, because scope is still uninitialized.
     */
    fun emitIntent(event: E) {
        scope.launch {
            processIntent(event)
        }
    }

    @Composable
    fun CurrentState(): S {
        // Reassigned on every recomposition.
        scope = rememberCoroutineScope()
        return CalculateState()
    }
}

/*
 * Exposes one current state both as a StateFlow and through a composable read.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.StateFlow

interface Stage<S: Any> {
    val currentState: StateFlow<S>
    @Composable
    fun CurrentState(): S
}

/*
 * Shared, process-wide event bus: post emits any object into one flow, and subscribe filters that
 * flow down to a single type.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

object GlobalEventBus {
    /**
     * No replay, so events posted while nothing is collecting are dropped.
     */
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 64)
    val events: SharedFlow<Any> = _events.asSharedFlow()

    suspend fun post(event: Any) {
        _events.emit(event)
    }

    inline fun <reified T> subscribe(): Flow<T> =
        events.filter { it is T }.map { it as T }
}

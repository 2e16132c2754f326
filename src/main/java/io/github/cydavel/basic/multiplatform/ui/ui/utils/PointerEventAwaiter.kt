package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * 持续等待指针事件，事件类型与 [eventType] 匹配时调用 [onEvent]
 *
 * @param pass 事件传递阶段
 * @param eventType 要监听的事件类型（如 Press/Release/Move）
 * @param onEvent 事件回调（在事件匹配时调用）
 */
suspend fun AwaitPointerEventScope.awaitPointerEvents(
    pass: PointerEventPass,
    eventType: PointerEventType,
    onEvent: AwaitPointerEventScope.(PointerEvent) -> Unit
) {
    // Never returns on its own; the loop ends only when the enclosing pointer-input coroutine is
    // cancelled, so nothing placed after this call runs.
    while (true) {
        val event = awaitPointerEvent(pass)
        // Events of other types are consumed by the wait and dropped, so one call serves a single
        // event type.
        if (event.type == eventType) {
            onEvent(event)
        }
    }
}

/**
 * 监听类型为 [eventType] 的指针事件，调用 [onEvent]
 *
 * @param eventType 要监听的事件类型（如 Enter/Exit/Move）
 * @param pass 事件传递阶段
 * @param onEvent 事件回调（在事件匹配时调用）
 */
fun Modifier.onPointerEvent(
    eventType: PointerEventType,
    pass: PointerEventPass = PointerEventPass.Main,
    onEvent: AwaitPointerEventScope.(PointerEvent) -> Unit
): Modifier = pointerInput(eventType, pass, onEvent) {
    awaitPointerEventScope { awaitPointerEvents(pass, eventType, onEvent) }
}

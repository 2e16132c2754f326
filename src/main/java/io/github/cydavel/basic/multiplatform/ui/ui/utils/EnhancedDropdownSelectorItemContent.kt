/*
 * Draws one row of a dropdown list inside a lazy list, highlighting the row whose text equals
 * selectedItem and reporting hover and selection through the constructor callbacks. invoke is
 * called once per index from a LazyItemScope and builds the row's text, a click handler and
 * pointer modifiers for Enter, Move and Exit. The expanded state is shared with the caller, and a
 * click sets it to false.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType

class EnhancedDropdownSelectorItemContent(
    private val items: List<String>,
    private val onItemSelected: (String) -> Unit,
    private val onClose: () -> Unit,
    private val onExitHover: () -> Unit,
    private val onHover: (String) -> Unit,
    private val selectedItem: String,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within the bounds of items, otherwise the list lookup throws.
        val item = items[index]

        // 菜单项内容（文本）
        val itemContent = @Composable {
            Text(
                text = item,
                color = if (item == selectedItem) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSecondary
            )
        }

        // 菜单项点击事件 - 使用 remember 缓存回调函数
        val stableOnItemSelected = remember(onItemSelected, item, onClose, onExitHover) {
            {
                // Runs in this order: the selection callback, then close, then clear hover, then
                // collapse the menu through expanded.
                onItemSelected(item)
                onClose()
                onExitHover()
                expanded.value = false
            }
        }

        // 鼠标事件处理 - 使用 remember 缓存回调函数
        val stableOnEnter: AwaitPointerEventScope.(PointerEvent) -> Unit = remember(onHover, item) { { onHover(item) } }
        // Enter and Move both call onHover with this row's item, so onHover fires again on each
        // move over the row.
        val modifierWithEnter = Modifier.onPointerEvent(PointerEventType.Enter, onEvent = stableOnEnter)
        val stableOnMove: AwaitPointerEventScope.(PointerEvent) -> Unit = remember(onHover, item) { { onHover(item) } }
        val modifierWithMove = modifierWithEnter.onPointerEvent(PointerEventType.Move, onEvent = stableOnMove)
        // Exit uses the same onExitHover callback that a click also calls.
        val stableOnExitHover: AwaitPointerEventScope.(PointerEvent) -> Unit = remember(onExitHover) { { onExitHover() } }
        val modifierWithEvents = modifierWithMove.onPointerEvent(PointerEventType.Exit, onEvent = stableOnExitHover)

        // 根据选择状态设置背景颜色
        val backgroundColor = when {
            // This is plain string equality, so duplicate entries that match selectedItem are all
            // highlighted.
            item == selectedItem -> MaterialTheme.colorScheme.primary
            else -> MaterialTheme.colorScheme.secondary
        }

        DropdownMenuItem(
            text = itemContent,
            onClick = stableOnItemSelected,
            modifier = modifierWithEvents.background(backgroundColor),
        )
    }
}

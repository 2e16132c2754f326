package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 下拉选择器：按钮显示当前选项，点击后展开菜单，每行由 [EnhancedDropdownSelectorItemContent] 绘制
 *
 * @param items 选项列表
 * @param selectedItem 当前选中的选项
 * @param onItemSelected 选中某项时调用
 * @param onClose 菜单关闭时调用（选中或点击菜单外）
 * @param onHover 鼠标悬停某项时调用
 * @param onExitHover 鼠标离开某项或菜单关闭时调用
 */
@Composable
fun EnhancedDropdownSelector(
    items: List<String>,
    selectedItem: String,
    onItemSelected: (String) -> Unit,
    onClose: () -> Unit = {},
    onHover: (String) -> Unit = {},
    onExitHover: () -> Unit = {}
) {
    // Held outside the item content and passed into it, so choosing a row can close the menu.
    val expanded = remember { mutableStateOf(false) }
    // Rebuilt only when a key changes; expanded is the same state object throughout, so it is not
    // a key.
    val itemContent = remember(items, onItemSelected, onClose, onExitHover, onHover, selectedItem) {
        EnhancedDropdownSelectorItemContent(items, onItemSelected, onClose, onExitHover, onHover, selectedItem, expanded)
    }
    Box {
        Button(onClick = { expanded.value = true }) {
            Text(selectedItem)
        }
        // A click outside reports close then exit, in the same order as a pick but with no
        // selection.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = {
                expanded.value = false
                onClose()
                onExitHover()
            }
        ) {
            // The menu asks its content for intrinsic sizes, which a lazy list can't give, so the
            // list's size is fixed: up to six 48 dp rows, scrolling past that.
            LazyColumn(Modifier.width(240.dp).height(48.dp * items.size.coerceAtMost(6))) {
                items(items.size) { index ->
                    with(itemContent) { invoke(index) }
                }
            }
        }
    }
}

/*
 * Runs the toast's gestures as an endless loop in which each pass opens a pointer event scope and
 * runs one toastDragGesture, from first touch to release, then waits for the next touch.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope

/**
 * 提供Toast的手势检测功能
 *
 * 包括：
 * - 按下时暂停自动消失计时
 * - 上下拖拽调整位置
 * - 释放后根据速度触发消失动画
 */
internal suspend fun PointerInputScope.toastGesturesScope(
    onPause: () -> Unit,
    onResume: () -> Unit,
    decay: DecayAnimationSpec<Float>,
    offsetY: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    onDismissed: () -> Unit
) {
    // Drag snaps and flings are launched into this scope, and the Job that toastDragGesture
    // returns is ignored.
    coroutineScope {
        while (true)
            awaitPointerEventScope {
                toastDragGesture(onPause, this@coroutineScope, onResume, decay, offsetY, alpha, onDismissed)
            }
    }
}

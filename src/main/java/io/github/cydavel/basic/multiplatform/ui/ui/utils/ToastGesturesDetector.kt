/*
 * Builds a spline-based decay spec from the pointer scope, which supplies the screen density, and
 * passes it with the callbacks and Animatables to toastGesturesScope.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.animation.splineBasedDecay
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 提供Toast的手势检测功能
 *
 * 功能：
 * 1. 按下时暂停自动消失计时
 * 2. 上下拖拽调整位置
 * 3. 释放后根据速度触发消失动画
 */
internal suspend fun PointerInputScope.toastGesturesDetector(
    onPause: () -> Unit,
    onResume: () -> Unit,
    offsetY: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    onDismissed: () -> Unit
) {
    val decay = splineBasedDecay<Float>(this)
    // toastGesturesScope loops without end, so this call returns only when the coroutine is
    // cancelled.
    toastGesturesScope(
        onPause = onPause,
        onResume = onResume,
        decay = decay,
        offsetY = offsetY,
        alpha = alpha,
        onDismissed = onDismissed
    )
}

/*
 * Handles one vertical drag of the toast: on the first touch it pauses the dismiss timer and calls
 * toastStopAnimations, then snaps offsetY to follow the finger while feeding a VelocityTracker. On
 * release it resumes the timer, estimates a resting point from the decay spec, widens the offset
 * bounds and launches toastFlingHandler, returning that Job.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.foundation.gestures.verticalDrag
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 处理拖拽手势
 * 拖拽机制：
 * - 只允许向上拖拽（offsetY <= 0）
 * - 向下拖拽被限制在0
 * - 手势结束后根据速度决定动画行为
 */
internal suspend fun AwaitPointerEventScope.toastDragGesture(
    onPause: () -> Unit,
    coroutineScope: CoroutineScope,
    onResume: () -> Unit,
    decay: DecayAnimationSpec<Float>,
    offsetY: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    onDismissed: () -> Unit
): Job {
    val down = awaitFirstDown()  // 等待手指按下
    onPause()  // 暂停自动消失计时器
    val pointerId = down.id
    val velocity = VelocityTracker()  // 追踪拖拽速度
    // UNDISPATCHED stops the running animations at once, before the drag loop below begins
    // reading events.
    coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
        toastStopAnimations(offsetY = offsetY, alpha = alpha)
    }

    // 开始垂直拖拽跟踪
    verticalDrag(pointerId) { event ->
        onPause()  // 拖拽时暂停计时器

        // 计算新的offsetY：
        // 1. 累加拖拽变化量
        // 2. 限制在0以上（不允许向下超出初始位置）
        val newOffsetY = offsetY.value + event.positionChange().y
        // Upward moves have negative y; e.g. an offset of -10 plus a downward change of 25 gives
        // 15, which is clamped to 0, so the toast never goes below its starting spot.
        val clampedOffsetY = newOffsetY.coerceAtMost(0f)

        coroutineScope.launch {
            toastSnapOffset(offsetY = offsetY, newOffsetY = clampedOffsetY)
        }

        // 速度追踪逻辑：
        // 回到初始位置时重置速度追踪器
        if (clampedOffsetY == 0f) {
            // Resetting here drops the samples taken before the toast came back to 0, so the
            // release velocity reflects only the movement since then.
            velocity.resetTracking()
        } else {
            // 记录拖拽位置和时间，用于计算速度
            velocity.addPosition(
                event.uptimeMillis,
                event.position
            )
        }
    }

    onResume()

    // verticalDrag returns only after the pointer lifts or the drag is cancelled, so the velocity
    // is read at release.
    val velocityY = velocity.calculateVelocity().y
    // 根据速度和衰减曲线预估最终位置
    val targetOffsetY = decay.calculateTargetValue(offsetY.value, velocityY)

    // 设置偏移量边界：向上限制3倍高度，向下限制1倍高度
    offsetY.updateBounds(-size.height * 3f, size.height.toFloat())
    // With a height of 100 the bounds become -300 to 100; the fling runs in the caller's coroutine
    // scope, not in this pointer scope.
    return coroutineScope.launch {
        toastFlingHandler(velocityY, targetOffsetY, this@toastDragGesture, offsetY, decay, alpha, onDismissed)
    }
}

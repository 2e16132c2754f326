/*
 * Settles a toast after a vertical fling. It either springs back to zero offset or, for an upward
 * fling past its own height, slides away while fading and then reports dismissal.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * With height 100 and velocity -2000, a target of -150 dismisses because 150 exceeds 100, while a
 * target of -80 springs back.
 */
internal suspend fun CoroutineScope.toastFlingHandler(
    velocity: Float,
    targetOffsetY: Float,
    awaitScope: AwaitPointerEventScope,
    offsetY: Animatable<Float, AnimationVector1D>,
    decay: DecayAnimationSpec<Float>,
    alpha: Animatable<Float, AnimationVector1D>,
    onDismissed: () -> Unit
) {
    // 滑动速度大于等于0的时候 拉回去
    // 如果toast自身高度大于等于当前的fling Y轴滑动的绝对值 那么将toast拉回去
    if (velocity >= 0 || abs(targetOffsetY) <= awaitScope.size.height) {
        // 平滑恢复原位
        offsetY.animateTo(0f, initialVelocity = velocity)
    } else { // toast完全移出去的情况
        // 移除toast
        launch {
            offsetY.animateDecay(velocity, decay)
        }
        // Runs alongside the decay, so the toast fades while it is still moving.
        launch {
            alpha.animateTo(0f, animationSpec = tween(300))
            onDismissed()
        }
    }
}

/*
 * Animates a toast's progress toward 1 with cubic ease-in, unless the coroutine context's duration
 * scale is zero.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.EaseInCubic
import androidx.compose.animation.core.tween
import androidx.compose.ui.MotionDurationScale
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * 动画时长缩放系数，上下文中没有 [MotionDurationScale] 时为 1
 */
internal val CoroutineContext.durationScale: Float
    get() = this[MotionDurationScale]?.scaleFactor ?: 1f

internal suspend fun CoroutineScope.toastProgressAnimation(
    animateDuration: Int?,
    progress: Animatable<Float, AnimationVector1D>
) {
    // 动画时长缩放为0（动画被禁用）时直接返回
    if (coroutineContext.durationScale == 0f) {
        // Progress then keeps its current value.
        return
    }

    if (animateDuration == null) {
        // A null duration means no timed run, and any running progress animation is halted where
        // it is.
        progress.stop()
    } else {
        // For example, 3000 fills progress from its current value to 1 over 3 s, starting slowly.
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = animateDuration,
                easing = EaseInCubic,
            )
        )
    }
}

/*
 * Fades alpha to zero over 300 ms, then reports dismissal.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

private suspend fun toastFadeOut(
    alpha: Animatable<Float, AnimationVector1D>,
    onDismissed: () -> Unit
) {
    alpha.animateTo(
        targetValue = 0f,
        animationSpec = tween(300)
    )
    // Reached only after animateTo returns, so it is skipped if the fade is cancelled.
    onDismissed()
}

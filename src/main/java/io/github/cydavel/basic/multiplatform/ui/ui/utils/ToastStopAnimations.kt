/*
 * Halts both the offset and alpha animations where they stand, leaving each at its current value.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun toastStopAnimations(
    offsetY: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>
) {
    offsetY.stop()
    alpha.stop()
}

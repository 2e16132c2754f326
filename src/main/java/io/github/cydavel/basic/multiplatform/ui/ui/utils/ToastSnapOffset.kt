/*
 * Jumps the vertical offset straight to a new value, cancelling any animation already running on
 * it.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun toastSnapOffset(
    offsetY: Animatable<Float, AnimationVector1D>,
    newOffsetY: Float
) {
    offsetY.snapTo(newOffsetY)
}

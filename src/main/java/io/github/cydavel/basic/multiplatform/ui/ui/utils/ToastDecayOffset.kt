/*
 * Lets a vertical offset coast from a release velocity, slowing down until it stops under the
 * given decay spec.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec

private suspend fun toastDecayOffset(
    offsetY: Animatable<Float, AnimationVector1D>,
    velocity: Float,
    decay: DecayAnimationSpec<Float>
) {
    offsetY.animateDecay(velocity, decay)
}

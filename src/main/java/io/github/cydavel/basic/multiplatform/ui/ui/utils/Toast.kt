/*
 * Draws one toast card and drives its animations. Colours and the default icon come from the
 * toast's type through toastColorData. Per-toast Animatables hold the drag offset, fade, progress
 * and shake offset, and they start over whenever a different toast is passed. The progress bar
 * follows the toast's animationDuration flow, the shake runs when its shaking flag turns on, and
 * pointer gestures report pause, resume and dismissal back to the toast.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import io.github.cydavel.basic.multiplatform.ui.ui.theme.info
import io.github.cydavel.basic.multiplatform.ui.ui.theme.success
import io.github.cydavel.basic.multiplatform.ui.ui.theme.warning

/**
 * 绘制单个Toast：按类型配色和图标，显示消息与剩余时间进度，支持拖拽手势与抖动
 *
 * @param toast 要显示的Toast
 */
@Composable
fun Toast(toast: ToastData) {
    val colorData = toastColorData(toast.type)
    // An icon on the model wins over the type's default; Normal has no default, so a Normal toast
    // without its own icon shows text only.
    val icon = toast.icon ?: colorData.icon
    // These are keyed on toast so the next toast in the host starts at rest, not from the previous
    // one's drag, fade or progress.
    val offsetY = remember(toast) { Animatable(0f) }
    val alpha = remember(toast) { Animatable(1f) }
    val progress = remember(toast) { Animatable(0f) }
    val shakeX = remember(toast) { Animatable(0f) }
    val animationDuration by toast.animationDuration.collectAsState()

    // 每次时长变化（暂停为null）都重新启动进度动画
    LaunchedEffect(toast, animationDuration) {
        toastProgressAnimation(animationDuration, progress)
    }
    // The effect is also keyed on shaking. Setting it back to false at the end relaunches this
    // effect, which then does nothing, and lets a later shake() turn it true again; without the
    // reset, a second shake would change nothing.
    LaunchedEffect(toast, toast.shaking) {
        if (toast.shaking) {
            // The card swings left and right with shrinking offsets over 300 ms and ends back at
            // 0.
            shakeX.animateTo(0f, keyframes {
                durationMillis = 300
                -12f at 50
                12f at 125
                -8f at 200
                8f at 250
            })
            toast.shaking = false
        }
    }

    Surface(
        modifier = Modifier
            .graphicsLayer {
                // The keyframe offsets are scaled by density into pixels. Reading the Animatables
                // inside the layer block updates drawing without recomposing the Surface.
                translationX = shakeX.value * density
                translationY = offsetY.value
                this.alpha = alpha.value
            }
            .pointerInput(toast) {
                toastGesturesDetector(
                    onPause = toast::pause,
                    onResume = toast::resume,
                    offsetY = offsetY,
                    alpha = alpha,
                    onDismissed = toast::dismissed
                )
            },
        shape = MaterialTheme.shapes.medium,
        color = colorData.backgroundColor,
        contentColor = colorData.textColor,
        shadowElevation = 4.dp
    ) {
        Column(Modifier.width(320.dp)) {
            Row(Modifier.padding(16.dp, 12.dp), verticalAlignment = Alignment.CenterVertically) {
                if (icon != null) {
                    Icon(icon, contentDescription = null, tint = colorData.iconColor, modifier = Modifier.padding(end = 12.dp))
                }
                Text(toast.message, color = colorData.textColor)
            }
            LinearProgressIndicator(
                progress = { progress.value },
                modifier = Modifier.fillMaxWidth(),
                color = colorData.iconColor,
                trackColor = Color.Transparent,
            )
        }
    }
}

/**
 * 按类型取配色和默认图标；文字与图标取黑白中与背景对比度更高的一个
 */
@Composable
private fun toastColorData(type: ToastModel.Type): ColorData {
    val scheme = MaterialTheme.colorScheme
    // Normal takes the surface colour and no icon; each other type takes its theme colour and a
    // matching icon.
    val (background, icon) = when (type) {
        ToastModel.Type.Normal -> scheme.surface to null
        ToastModel.Type.Success -> scheme.success to Icons.Default.CheckCircle
        ToastModel.Type.Info -> scheme.info to Icons.Default.Info
        ToastModel.Type.Warning -> scheme.warning to Icons.Default.Warning
        ToastModel.Type.Error -> scheme.error to Icons.Default.Close
    }
    // Normal and Error use the scheme's paired on-colours. For the other types, a background with
    // luminance 0.5 gets black content and one with luminance 0.1 gets white.
    val content = when (type) {
        ToastModel.Type.Normal -> scheme.onSurface
        ToastModel.Type.Error -> scheme.onError
        // Above this luminance black contrasts more with the background than white does.
        else -> if (background.luminance() > 0.179f) Color.Black else Color.White
    }
    // The content colour is passed twice, so the two colours after the background are equal.
    return ColorData(background, content, content, icon)
}

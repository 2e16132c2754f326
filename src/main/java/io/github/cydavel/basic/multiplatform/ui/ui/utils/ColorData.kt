package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Colors and optional icon of a toast.
 *
 * @param backgroundColor Toast background color
 * @param textColor Toast text color
 * @param iconColor Toast icon color
 * @param icon Toast icon
 */
internal data class ColorData(
    val backgroundColor: Color,
    val textColor: Color,
    val iconColor: Color,
    val icon: ImageVector? = null
)

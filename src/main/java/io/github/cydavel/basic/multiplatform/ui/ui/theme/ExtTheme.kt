/*
 * Adds success, info and warning colors to the Material 3 ColorScheme; each ignores the scheme's
 * own values and picks one of two fixed colors from the system dark-theme setting.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Readable only during composition, because isSystemInDarkTheme is itself composable.
 */
val ColorScheme.success: Color @Composable get() {
    return if (isSystemInDarkTheme()) Color(0xFF6EE7B7)
    else Color(0xFF28A745)
}
val ColorScheme.info: Color @Composable get() {
    return if (isSystemInDarkTheme()) Color(0xFFB0BEC5)
    else Color(0xFF727272)
}
val ColorScheme.warning: Color @Composable get() {
    return if (isSystemInDarkTheme()) Color(0xFFFFA900)
    else Color(0xFFFFD740)
}

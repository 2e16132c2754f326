/*
 * Holds a toast's message, an optional icon and a required type.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.ui.graphics.vector.ImageVector

data class ToastModel(
    val message: String,
    val icon: ImageVector? = null,
    val type: Type,
) {
    /**
     * The five toast kinds, also used by ToastData.
     */
    enum class Type {
        Normal, Success, Info, Warning, Error
    }
}

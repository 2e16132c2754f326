/*
 * Describes a live toast: its message, icon and type, a shake flag, an observable animation
 * duration, and calls to run, pause, resume and dismiss it.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.AccessibilityManager
import kotlinx.coroutines.flow.StateFlow

interface ToastData {
    val message: String
    val icon: ImageVector?
    var shaking: Boolean
    fun shake()
    val animationDuration: StateFlow<Int?>
    val type: ToastModel.Type
    /**
     * Suspends, and accepts a null accessibility manager.
     */
    suspend fun run(accessibilityManager: AccessibilityManager?)
    fun pause()
    fun resume()
    fun dismiss()
    fun dismissed()
}

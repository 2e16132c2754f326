/*
 * Holds the default composable toast renderer, which draws a ToastData through Toast.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.runtime.Composable

internal val defaultToast = @Composable { toast: ToastData ->
        Toast(toast)
    }

package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.runtime.Composable

/**
 * Holds one lambda instance that renders a single toast.
 */
internal val lambda1 =  @Composable { toast: ToastData ->
        Toast(toast)
    }

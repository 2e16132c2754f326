/*
 * Declares one suspending call through which a single client waits to sync.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

/**
 * 单客户端版syncer,类似信号灯
 */
interface SyncerSingleClient {
    suspend fun waitingSync()
}

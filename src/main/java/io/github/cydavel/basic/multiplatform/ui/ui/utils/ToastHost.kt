/*
 * Keeps an ordered queue of toasts and shows them one at a time. show appends a ToastDataImpl and
 * suspends on its done deferred. ToastHost composes only the head of the queue: it calls run to
 * time it, plays the exit animation, then calls dismissed, which removes the toast, completes done
 * and lets the next head appear. Each toast's clock moves between running, paused and dismissed,
 * and run carries the remaining time across pauses using a monotonic clock.
 */
package io.github.cydavel.basic.multiplatform.ui.ui.utils

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.AccessibilityManager
import androidx.compose.ui.platform.LocalAccessibilityManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlin.time.TimeSource

/**
 * Toast队列：[show] 把Toast排入队列，由 [ToastHost] 依次显示
 */
@Stable
class ToastHostState {
    /**
     * This is a snapshot list, so ToastHost recomposes when a toast is added or removed.
     */
    private val queue = mutableStateListOf<ToastDataImpl>()

    /** The toast the host shows now, the first queued one. */
    internal val currentToast: ToastData? get() = queue.firstOrNull()

    /**
     * Queues a toast for [model] and returns once it has been dismissed. A model equal to one
     * already queued queues nothing and shakes that toast instead.
     */
    suspend fun show(model: ToastModel) {
        // Models are compared with == against every queued toast, not only the shown one. A
        // duplicate returns at once, without waiting for any dismissal.
        queue.firstOrNull { it.model == model }?.let {
            it.shake()
            return
        }
        val toast = ToastDataImpl(model)
        queue += toast
        // This suspends until dismissed() completes this toast's deferred.
        toast.done.await()
    }

    private enum class Clock { Running, Paused, Dismissed }

    private inner class ToastDataImpl(val model: ToastModel) : ToastData {
        override val message: String get() = model.message
        override val icon: ImageVector? get() = model.icon
        override val type: ToastModel.Type get() = model.type
        /**
         * This is snapshot state that the toast composable reads to start its shake; the
         * composable sets it back to false once the shake ends.
         */
        override var shaking by mutableStateOf(false)
        /**
         * The value is null before run starts and while paused; otherwise it holds the
         * milliseconds left, which the composable animates its progress over.
         */
        private val _animationDuration = MutableStateFlow<Int?>(null)
        override val animationDuration: StateFlow<Int?> = _animationDuration.asStateFlow()
        private val clock = MutableStateFlow(Clock.Running)
        val done = CompletableDeferred<Unit>()

        override fun shake() {
            shaking = true
        }

        override suspend fun run(accessibilityManager: AccessibilityManager?) {
            // An accessibility manager may stretch the 4000 ms default for users who need more
            // time; without one, the default stands.
            var left = accessibilityManager?.calculateRecommendedTimeoutMillis(
                DefaultDurationMillis, containsIcons = icon != null, containsText = true
            ) ?: DefaultDurationMillis
            // For example, with 4000 ms left, a pause after 1500 ms leaves 2500. On resume, the
            // progress restarts over 2500 ms and the timer waits that long.
            while (true) {
                // 暂停时等待恢复或关闭；恢复时没有剩余时间则结束
                if (clock.first { it != Clock.Paused } == Clock.Dismissed || left <= 0) return
                // Long.MAX_VALUE: stays until dismissed, with no timed progress.
                _animationDuration.value = left.takeIf { it < Int.MAX_VALUE }?.toInt()
                val mark = TimeSource.Monotonic.markNow()
                // Time up ends the run; a pause or dismissal goes back to the check above.
                merge(flow<Clock?> { delay(left); emit(null) }, clock.filter { it != Clock.Running }).first() ?: return
                // Only the time actually run is subtracted; the loop then waits out the pause or
                // sees the dismissal.
                left -= mark.elapsedNow().inWholeMilliseconds
            }
        }

        override fun pause() {
            // compareAndSet makes pause do nothing unless the toast is running, so a pause cannot
            // undo a dismissal. Clearing the duration relaunches the progress effect with null.
            if (clock.compareAndSet(Clock.Running, Clock.Paused)) _animationDuration.value = null
        }

        override fun resume() {
            // Only a paused toast resumes; a dismissed one stays dismissed.
            clock.compareAndSet(Clock.Paused, Clock.Running)
        }

        override fun dismiss() {
            // This wakes run from either of its waits, running or paused, and makes it return.
            clock.value = Clock.Dismissed
        }

        override fun dismissed() {
            // Removing the head changes the host's current toast, and completing done lets show
            // return. The toast's gestures also call this directly, skipping the host's exit
            // animation.
            queue.remove(this)
            done.complete(Unit)
        }
    }

    private companion object {
        const val DefaultDurationMillis = 4000L
    }
}

/**
 * 显示 [state] 队列中的第一个Toast，带进入与退出动画；退出动画结束后调用其 dismissed()，下一个随后显示
 *
 * @param state Toast队列
 * @param toast 绘制单个Toast
 */
@Composable
fun ToastHost(
    state: ToastHostState,
    modifier: Modifier = Modifier,
    toast: @Composable (ToastData) -> Unit = defaultToast
) {
    // Nothing is composed while the queue is empty.
    val current = state.currentToast ?: return
    val accessibilityManager = LocalAccessibilityManager.current
    // key gives each toast its own remembered transition and effect, so the next toast plays its
    // own enter animation.
    key(current) {
        // Starting at false and then targeting true is what plays the enter animation.
        val visible = remember { MutableTransitionState(false) }
        LaunchedEffect(Unit) {
            visible.targetState = true
            current.run(accessibilityManager)
            visible.targetState = false
            // This waits for the exit animation to finish before removing the toast; otherwise the
            // toast would vanish mid-animation.
            snapshotFlow { visible.isIdle }.first { it }
            current.dismissed()
        }
        AnimatedVisibility(
            visibleState = visible,
            modifier = modifier,
            enter = fadeIn() + slideInVertically(),
            exit = fadeOut() + slideOutVertically()
        ) {
            toast(current)
        }
    }
}

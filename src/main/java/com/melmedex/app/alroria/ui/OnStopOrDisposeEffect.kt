/*
 * Stop-or-dispose effect result whose run step performs no work.
 */
package com.melmedex.app.alroria.ui

import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

// 停止或释放时不执行任何操作
class OnStopOrDisposeEffect : LifecycleStopOrDisposeEffectResult {
    override fun runStopOrDisposeEffect() {
    }
}

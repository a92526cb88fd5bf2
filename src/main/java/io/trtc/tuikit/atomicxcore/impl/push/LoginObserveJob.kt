/*
 * Watches the shared login status and hands each emitted value to a LoginStatusCollector for the
 * given PushManager; observe suspends while collecting.
 */
package io.trtc.tuikit.atomicxcore.impl.push

import io.trtc.tuikit.atomicxcore.api.login.LoginStore

class LoginObserveJob(private val pushManager: PushManager) {
    suspend fun observe() {
        pushManager.logger.log(0, "[PushManager] loginObserveJob started, waiting for LOGINED...")
        LoginStore.shared.loginState.loginStatus.collect(LoginStatusCollector(pushManager))
    }
}

/*
 * Reacts to login status changes by starting the push token request once the user is logged in,
 * using the context and pending config stored on PushManager.
 */
package io.trtc.tuikit.atomicxcore.impl.push

import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import kotlinx.coroutines.flow.FlowCollector

class LoginStatusCollector(private val pushManager: PushManager) : FlowCollector<LoginStatus> {
    override suspend fun emit(value: LoginStatus) {
        pushManager.logger.log(0, "[PushManager] loginStatus changed -> $value")

        if (value != LoginStatus.LOGINED) return

        val context = pushManager.context
        val pendingConfig = pushManager.pendingConfig
        if (context != null && pendingConfig != null) {
            pushManager.logger.log(0, "[PushManager] LOGINED detected, consume pendingConfig and start push")
            // Cleared before requesting so that a later repeated LOGINED emission finds no pending
            // config and skips instead of requesting again.
            pushManager.pendingConfig = null
            pushManager.requestToken(context, pendingConfig)
        } else {
            pushManager.logger.log(
                1,
                "[PushManager] LOGINED but context=$context pending=$pendingConfig, skip"
            )
        }
    }
}

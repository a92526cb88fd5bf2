/*
 * Carries the PushManager to vendor callbacks and logs token request failures without retrying.
 */
package io.trtc.tuikit.atomicxcore.impl.push

class TokenRequestCallback(
    val pushManager: PushManager
) {
    fun onTokenRequestFailed(code: Int, message: String) {
        pushManager.logger.log(2, "[PushManager] requestToken FAILED, code=$code, msg=$message")
    }
}

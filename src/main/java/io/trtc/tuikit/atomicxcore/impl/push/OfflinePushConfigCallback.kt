/*
 * Registers a push token with the IM offline push manager and retries failed registrations.
 * syncTokenToIm builds a config from the cert id and token and passes a new callback carrying the
 * same values, so each retry re-sends identical data. The retry counter lives on PushManager and
 * is shared across attempts: success resets it to zero and each failure increments it.
 */
package io.trtc.tuikit.atomicxcore.impl.push

import android.os.Handler
import android.os.Looper
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig

class OfflinePushConfigCallback(
    private val pushManager: PushManager,
    private val certId: Long,
    private val token: String,
) : V2TIMCallback {

    override fun onSuccess() {
        pushManager.logger.log(0, "[PushManager] syncTokenToIM SUCCESS (IM backend acknowledged)")
        pushManager.retryCount = 0
    }

    override fun onError(code: Int, desc: String?) {
        pushManager.logger.log(2, "[PushManager] syncTokenToIM FAILED code=$code, desc=$desc")
        // The counter runs 0→1→2→3 across consecutive failures; the fourth failure sees 3 and
        // stops, so at most four calls are made.
        if (pushManager.retryCount < 3) {
            pushManager.retryCount++
            pushManager.logger.log(
                0,
                "[PushManager] syncTokenToIM retry #${pushManager.retryCount} in 1s"
            )
            // The retry is posted to the main looper and runs one second later.
            Handler(Looper.getMainLooper()).postDelayed(
                { syncTokenToIm(pushManager, certId, token) },
                1000
            )
        } else {
            pushManager.logger.log(2, "[PushManager] syncTokenToIM gave up after 3 retries")
        }
    }

    companion object {
        fun syncTokenToIm(
            pushManager: PushManager,
            certId: Long,
            token: String,
        ) {
            pushManager.logger.log(
                0,
                "[PushManager] syncTokenToIM: -> setOfflinePushConfig, certId=$certId, tokenLen=${token.length}"
            )
            val config = V2TIMOfflinePushConfig(certId, token)
            V2TIMManager.getOfflinePushManager().setOfflinePushConfig(
                config,
                OfflinePushConfigCallback(pushManager, certId, token)
            )
        }
    }
}

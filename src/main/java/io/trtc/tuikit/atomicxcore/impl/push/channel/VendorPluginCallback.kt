/*
 * Handles the result of a vendor push plugin token request. A success carries the token in msg and
 * is registered with the IM offline push manager using the stored cert id, after which
 * OfflinePushConfigCallback takes over retries. A failure either falls back to FCM through the
 * channel manager with the same config and token callback, or is reported to the token callback.
 */
package io.trtc.tuikit.atomicxcore.impl.push.channel

import android.os.Bundle
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig
import com.tencent.qcloud.tuicore.interfaces.TUIServiceCallback
import io.trtc.tuikit.atomicxcore.impl.push.OfflinePushConfigCallback
import io.trtc.tuikit.atomicxcore.impl.push.PushConfig
import io.trtc.tuikit.atomicxcore.impl.push.TokenRequestCallback

class VendorPluginCallback(
    private val channelManager: ChannelManager,
    private val brand: String,
    private val tokenCallback: TokenRequestCallback,
    private val certId: Long,
    private val vendorId: Int,
    private val pushConfig: PushConfig,
) : TUIServiceCallback() {

    override fun onServiceCallback(code: Int, msg: String?, bundle: Bundle?) {
        // A null msg becomes empty, so it counts as a failure even when code is 0.
        val message = msg ?: ""
        channelManager.logger.log(
            0,
            "[ChannelManager] onServiceCallback: brand=$brand, code=$code, msgLen=${message.length}"
        )
        if (code == 0 && message.isNotEmpty()) {
            channelManager.logger.log(
                0,
                "[ChannelManager] vendor plugin SUCCESS, brand=$brand, tokenLen=${message.length}"
            )
            val pushManager = tokenCallback.pushManager
            pushManager.logger.log(
                0,
                "[PushManager] requestToken SUCCESS, tokenLen=${message.length}, certId=$certId"
            )
            // Resets the shared retry counter so the OfflinePushConfigCallback retries start from
            // zero for this token.
            pushManager.retryCount = 0
            pushManager.logger.log(
                0,
                "[PushManager] syncTokenToIM: -> setOfflinePushConfig, certId=$certId, tokenLen=${message.length}"
            )
            val config = V2TIMOfflinePushConfig(certId, message)
            V2TIMManager.getOfflinePushManager().setOfflinePushConfig(
                config,
                OfflinePushConfigCallback(pushManager, certId, message)
            )
        } else {
            channelManager.logger.log(
                2,
                "[ChannelManager] vendor plugin FAILED, brand=$brand, code=$code, message=$message"
            )
            // Vendor 7 gets no FCM fallback and goes straight to onTokenRequestFailed; every other
            // id tries FCM.
            if (vendorId != 7) {
                channelManager.logger.log(0, "[ChannelManager] fallback to FCM after vendor failure")
                channelManager.tryFcm(pushConfig, tokenCallback)
            } else {
                tokenCallback.onTokenRequestFailed(code, message)
            }
        }
    }
}

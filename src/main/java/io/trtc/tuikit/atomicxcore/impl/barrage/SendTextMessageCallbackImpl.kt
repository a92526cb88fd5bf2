/*
 * Adapts the engine's text-message send callback to the caller's optional CompletionHandler and
 * logs each outcome through the store's logger.
 */
package io.trtc.tuikit.atomicxcore.impl.barrage

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class SendTextMessageCallbackImpl(
    private val store: BarrageStoreImpl,
    private val completionHandler: CompletionHandler?
) : TUIRoomDefine.SendTextMessageCallback {

    override fun onError(error: TUICommonDefine.Error, message: String) {
        store.logger.log(2, "Response: sendTextMessage failed code=${error.value}, message=$message")
        // The engine's numeric error value and message pass through unchanged. With a null
        // handler, the failure is only logged.
        completionHandler?.onFailure(error.value, message)
    }

    override fun onSuccess(message: TUIRoomDefine.RoomTextMessage?) {
        store.logger.log(0, "Response: sendTextMessage success")
        // The returned message object is not used and nothing is added to the message list.
        completionHandler?.onSuccess()
    }
}

/*
 * Adapts the engine's custom-message send callback to the caller's optional CompletionHandler and
 * logs each outcome through the store's logger.
 */
package io.trtc.tuikit.atomicxcore.impl.barrage

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

internal class SendCustomMessageCallbackImpl(
    private val store: BarrageStoreImpl,
    private val completionHandler: CompletionHandler?
) : TUIRoomDefine.SendCustomMessageCallback {

    override fun onError(error: TUICommonDefine.Error, message: String) {
        store.logger.log(2, "Response: sendCustomMessage failed code=${error.value}, message=$message")
        // The engine's numeric error value and message pass through unchanged. With a null
        // handler, the failure is only logged.
        completionHandler?.onFailure(error.value, message)
    }

    override fun onSuccess(message: TUIRoomDefine.RoomCustomMessage?) {
        store.logger.log(0, "Response: sendCustomMessage success")
        // The returned message object is not used.
        completionHandler?.onSuccess()
    }
}

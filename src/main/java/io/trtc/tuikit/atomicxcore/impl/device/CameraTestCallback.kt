package io.trtc.tuikit.atomicxcore.impl.device

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * The camera test leaves cameraStatus and isFrontCamera alone; only a failure is recorded.
 */
internal class CameraTestCallback(
    private val store: DeviceStoreImpl,
    private val handler: CompletionHandler?,
) : TUICommonDefine.Callback {

    override fun onSuccess() {
        handler?.onSuccess()
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {
        store.cameraError.value = RoomCameraCallback.deviceError(error)
        handler?.onFailure(error.value, message)
    }
}

/*
 * Writes the microphone result into DeviceStoreImpl before calling the handler, so the handler
 * sees the new state. It is open so the call engine's microphone callback can reuse it unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.device

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.DeviceError
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus

/**
 * An engine's answer to opening the microphone: ON on success; OFF with the error on failure.
 */
internal open class RoomMicrophoneCallback(
    private val store: DeviceStoreImpl,
    private val handler: CompletionHandler?,
) : TUICommonDefine.Callback {

    override fun onSuccess() {
        store.microphoneStatus.value = DeviceStatus.ON
        store.microphoneError.value = DeviceError.NO_ERROR
        handler?.onSuccess()
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {
        store.microphoneStatus.value = DeviceStatus.OFF
        // Errors map as they do for the camera: permission denied, or unknown for any other error.
        store.microphoneError.value = RoomCameraCallback.deviceError(error)
        handler?.onFailure(error.value, message)
    }
}

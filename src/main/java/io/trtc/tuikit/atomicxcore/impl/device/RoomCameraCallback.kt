/*
 * Writes the result of opening the camera into DeviceStoreImpl's camera flows before calling the
 * handler, so the handler sees the updated state. deviceError is the error mapping that the
 * microphone and camera-test callbacks also use.
 */
package io.trtc.tuikit.atomicxcore.impl.device

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.DeviceError
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus

/**
 * The room engine's answer to openLocalCamera: on success the camera is ON facing isFront; on
 * failure it stays OFF with the error.
 */
internal class RoomCameraCallback(
    private val store: DeviceStoreImpl,
    private val isFront: Boolean,
    private val handler: CompletionHandler?,
) : TUICommonDefine.Callback {

    override fun onSuccess() {
        store.cameraStatus.value = DeviceStatus.ON
        store.cameraError.value = DeviceError.NO_ERROR
        store.isFrontCamera.value = isFront
        // The mirror is applied again with the current mirrorType and the new facing, after
        // isFrontCamera is set.
        store.applyMirror(store.deviceState.mirrorType.value, isFront)
        handler?.onSuccess()
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {
        store.cameraStatus.value = DeviceStatus.OFF
        store.cameraError.value = deviceError(error)
        handler?.onFailure(error.value, message)
    }

    companion object {
        /**
         * Only PERMISSION_DENIED gets its own value; every other engine error becomes
         * UNKNOWN_ERROR.
         */
        fun deviceError(error: TUICommonDefine.Error): DeviceError = when (error) {
            TUICommonDefine.Error.PERMISSION_DENIED -> DeviceError.NO_SYSTEM_PERMISSION
            else -> DeviceError.UNKNOWN_ERROR
        }
    }
}

/*
 * Open calls for the camera and microphone report through an optional handler. Close calls and
 * setters return nothing, and their results show only in deviceState. startCameraTest renders into
 * a given CameraView. setFocus is internal, so only this module can choose which engine later
 * device calls reach.
 */
package io.trtc.tuikit.atomicxcore.api.device

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.view.CameraView

/**
 * Camera, microphone, screen share and audio settings of this device; see DeviceStoreImpl.shared().
 */
abstract class DeviceStore {
    abstract val deviceState: DeviceState

    /**
     * isFront picks the camera; a missing permission shows up as cameraError.
     */
    abstract fun openLocalCamera(isFront: Boolean, handler: CompletionHandler?)

    abstract fun closeLocalCamera()

    abstract fun openLocalMicrophone(handler: CompletionHandler?)

    abstract fun closeLocalMicrophone()

    abstract fun startScreenShare()

    abstract fun stopScreenShare()

    abstract fun setCaptureVolume(volume: Int)

    abstract fun setOutputVolume(volume: Int)

    abstract fun setAudioRoute(audioRoute: AudioRoute)

    abstract fun startCameraTest(cameraView: CameraView, handler: CompletionHandler?)

    abstract fun stopCameraTest()

    abstract fun switchMirror(mirrorType: MirrorType)

    abstract fun switchCamera(isFront: Boolean)

    abstract fun updateVideoQuality(quality: VideoQuality)

    /**
     * Returns the device settings to their starting values.
     */
    abstract fun reset()

    internal abstract fun setFocus(owner: DeviceFocusOwner)
}

/*
 * Read-only flows of every local device setting the store exposes: microphone and camera status
 * with their errors, volumes, zoom, camera facing, mirror, quality, audio route, screen share and
 * network. Readers take .value or collect the flow.
 */
package io.trtc.tuikit.atomicxcore.api.device

import kotlinx.coroutines.flow.StateFlow

class DeviceState(
    val microphoneStatus: StateFlow<DeviceStatus>,
    val microphoneError: StateFlow<DeviceError>,
    val captureVolume: StateFlow<Int>,
    val zoomLevel: StateFlow<Int>,
    val outputVolume: StateFlow<Int>,
    val cameraStatus: StateFlow<DeviceStatus>,
    val cameraError: StateFlow<DeviceError>,
    val isFrontCamera: StateFlow<Boolean>,
    val mirrorType: StateFlow<MirrorType>,
    val videoQuality: StateFlow<VideoQuality>,
    val audioRoute: StateFlow<AudioRoute>,
    val screenShareStatus: StateFlow<DeviceStatus>,
    val networkInfo: StateFlow<NetworkInfo>,
    val networkType: StateFlow<NetworkType>,
)

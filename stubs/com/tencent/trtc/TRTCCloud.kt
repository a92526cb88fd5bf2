// Stand-in for the media SDK's cloud: keeps the volumes and mirror it is given and the listeners, so a caller
// playing the media server can deliver events to them.
package com.tencent.trtc

import java.util.concurrent.CopyOnWriteArrayList

class TRTCCloud {
    val listeners = CopyOnWriteArrayList<TRTCCloudListener>()
    val audioEffectManager = TXAudioEffectManager()
    var captureVolume = 100
        private set
    var playoutVolume = 100
        private set
    var encoderMirror = false
        private set

    fun addListener(listener: TRTCCloudListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: TRTCCloudListener) {
        listeners.remove(listener)
    }

    fun setAudioCaptureVolume(volume: Int) {
        captureVolume = volume
    }

    fun setAudioPlayoutVolume(volume: Int) {
        playoutVolume = volume
    }

    fun setLocalRenderParams(params: TRTCCloudDef.TRTCRenderParams) {}

    fun setVideoEncoderMirror(mirror: Boolean) {
        encoderMirror = mirror
    }
}

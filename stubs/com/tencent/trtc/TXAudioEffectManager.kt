// Stand-in for the media SDK's audio effect manager: keeps the effects it is given (types by number).
package com.tencent.trtc

class TXAudioEffectManager {
    var reverbType = 0
        private set
    var changerType = 0
        private set
    var earMonitorEnabled = false
        private set
    var earMonitorVolume = 100
        private set

    fun setVoiceReverbType(type: Int) {
        reverbType = type
    }

    fun setVoiceChangerType(type: Int) {
        changerType = type
    }

    fun enableVoiceEarMonitor(enable: Boolean) {
        earMonitorEnabled = enable
    }

    fun setVoiceEarMonitorVolume(volume: Int) {
        earMonitorVolume = volume
    }
}

/*
 * Keeps the local audio effects in step with the engine. Each setter logs, hands the value to the
 * audio effect manager and then writes it into its flow, which audioEffectState exposes to
 * readers. Values go to the engine as given, with no range checks, and the flow records them
 * whatever the engine does with them. reset calls the four setters in turn, so engine and state
 * return to the defaults together and each step is logged.
 */
package io.trtc.tuikit.atomicxcore.impl.device

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.device.AudioChangerType
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectState
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.AudioReverbType
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Applies each effect through the TRTC cloud's audio effect manager, then records it in the state.
 */
internal class AudioEffectStoreImpl : AudioEffectStore() {
    private val logger = LoggerFactory.getLogger("AudioEffectStoreImpl", "file", "AtomicXCore-Live", "AudioEffectStoreImpl")
    /**
     * Taken from the room engine's shared instance, so effects set here act on the TRTC cloud that
     * engine uses.
     */
    private val audioEffectManager = TUIRoomEngine.sharedInstance().trtcCloud.audioEffectManager

    /**
     * These starting values are the same ones reset restores.
     */
    private val audioReverbType = MutableStateFlow(AudioReverbType.NONE)
    private val audioChangerType = MutableStateFlow(AudioChangerType.NONE)
    private val isEarMonitorOpened = MutableStateFlow(false)
    private val earMonitorVolume = MutableStateFlow(100)

    override val audioEffectState = AudioEffectState(audioReverbType, audioChangerType, isEarMonitorOpened, earMonitorVolume)

    override fun setAudioReverbType(type: AudioReverbType) {
        logger.log(0, "API: setAudioReverbType called with type=$type")
        // The engine receives the enum's numeric value, not the enum itself.
        audioEffectManager.setVoiceReverbType(type.value)
        audioReverbType.value = type
    }

    override fun setAudioChangerType(type: AudioChangerType) {
        logger.log(0, "API: setAudioChangerType called with type=$type")
        audioEffectManager.setVoiceChangerType(type.value)
        audioChangerType.value = type
    }

    override fun setVoiceEarMonitorEnable(enable: Boolean) {
        logger.log(0, "API: setVoiceEarMonitorEnable called with enable=$enable")
        audioEffectManager.enableVoiceEarMonitor(enable)
        isEarMonitorOpened.value = enable
    }

    override fun setVoiceEarMonitorVolume(volume: Int) {
        logger.log(0, "API: setVoiceEarMonitorVolume called with volume=$volume")
        // Passed as is, with no clamping to any range.
        audioEffectManager.setVoiceEarMonitorVolume(volume)
        earMonitorVolume.value = volume
    }

    /**
     * Restores the defaults the state starts with: no reverb, no changer, ear monitor off at 100.
     */
    override fun reset() {
        setAudioReverbType(AudioReverbType.NONE)
        setAudioChangerType(AudioChangerType.NONE)
        setVoiceEarMonitorEnable(false)
        setVoiceEarMonitorVolume(100)
    }

    companion object {
        /**
         * One store for the process, created on first access.
         */
        val shared by lazy { AudioEffectStoreImpl() }
    }
}

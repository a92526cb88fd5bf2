/*
 * Read-only flows of reverb, voice changer, ear-monitor switch and ear-monitor volume, as
 * AudioEffectStore sets them.
 */
package io.trtc.tuikit.atomicxcore.api.device

import kotlinx.coroutines.flow.StateFlow

class AudioEffectState(
    val audioReverbType: StateFlow<AudioReverbType>,
    val audioChangerType: StateFlow<AudioChangerType>,
    val isEarMonitorOpened: StateFlow<Boolean>,
    val earMonitorVolume: StateFlow<Int>,
)

package io.trtc.tuikit.atomicxcore.api.device

/**
 * value is the number the audio effect manager takes.
 */
enum class AudioReverbType(val value: Int) {
    NONE(0),
    KTV(1),
    SMALL_ROOM(2),
    AUDITORIUM(3),
}

package io.trtc.tuikit.atomicxcore.api.device

/**
 * value is the number the audio effect manager takes.
 */
enum class AudioChangerType(val value: Int) {
    NONE(0),
    CHILD(1),
    LITTLE_GIRL(2),
    MAN(3),
}

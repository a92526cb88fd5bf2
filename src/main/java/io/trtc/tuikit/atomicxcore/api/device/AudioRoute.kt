/*
 * Audio route setAudioRoute takes: the speakerphone or the earpiece.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class AudioRoute { SPEAKERPHONE, EARPIECE }

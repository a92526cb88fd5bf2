/*
 * Media kind of a call: AUDIO or VIDEO, used by calls and listeners.
 */
package io.trtc.tuikit.atomicxcore.api.call

enum class CallMediaType { AUDIO, VIDEO }

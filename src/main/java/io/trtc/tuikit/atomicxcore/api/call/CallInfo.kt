package io.trtc.tuikit.atomicxcore.api.call

/**
 * callerId is "" for a call this user made.
 */
data class CallInfo(
    val callId: String,
    val mediaType: CallMediaType,
    val callerId: String,
    val participantIds: List<String>,
)

package io.trtc.tuikit.atomicxcore.api.room

/**
 * A request to open a device: a participant asking, or the host inviting (isInvitation).
 */
data class DeviceRequestInfo(
    val requestID: String,
    val userID: String,
    val device: DeviceType,
    val isInvitation: Boolean,
    val timestamp: Long,
)

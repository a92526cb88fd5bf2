package io.trtc.tuikit.atomicxcore.api.room

/**
 * An invitation to a room: who called and who is called.
 */
data class RoomCall(
    val caller: RoomUser,
    val callee: RoomUser,
)

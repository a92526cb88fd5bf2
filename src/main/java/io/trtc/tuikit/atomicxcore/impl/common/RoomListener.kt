package io.trtc.tuikit.atomicxcore.impl.common

/**
 * Room-entry hooks of a per-room store, called by the code that enters and leaves the room.
 */
internal interface RoomListener {
    fun beforeEnterRoom(roomID: String)

    fun afterEnterRoom(info: Any)

    fun didLeaveRoom(roomID: String)
}

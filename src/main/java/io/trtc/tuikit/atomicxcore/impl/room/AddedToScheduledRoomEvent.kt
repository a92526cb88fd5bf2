/*
 * Wraps a RoomInfo and, when invoked on a RoomListener, passes it unchanged to
 * onAddedToScheduledRoom.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomListener

internal class AddedToScheduledRoomEvent(
    private val roomInfo: RoomInfo
) : (RoomListener) -> Unit {
    override fun invoke(listener: RoomListener) {
        listener.onAddedToScheduledRoom(roomInfo)
    }
}

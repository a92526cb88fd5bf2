/*
 * Public room store whose add and remove calls forward to the shared RoomManager's registry, so
 * the first call to either builds that manager and its engine observers.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import io.trtc.tuikit.atomicxcore.api.room.RoomListener
import io.trtc.tuikit.atomicxcore.api.room.RoomStore

class RoomStoreImpl : RoomStore() {
    override fun addRoomListener(listener: RoomListener) {
        RoomManager.shared.events.add(listener)
    }

    override fun removeRoomListener(listener: RoomListener) {
        RoomManager.shared.events.remove(listener)
    }

    companion object {
        @JvmStatic
        val shared by lazy { RoomStoreImpl() }
    }
}

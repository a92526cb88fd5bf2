package io.trtc.tuikit.atomicxcore.api.room

/**
 * Registers listeners for calls into rooms and scheduled rooms; see RoomStoreImpl.shared.
 */
abstract class RoomStore {
    abstract fun addRoomListener(listener: RoomListener)

    abstract fun removeRoomListener(listener: RoomListener)
}

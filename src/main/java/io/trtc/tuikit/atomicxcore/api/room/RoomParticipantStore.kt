/*
 * create keeps at most one store per liveID in StoreManager's two-level map. The outer map is
 * keyed by liveID and the inner by this class's name, and RoomParticipantStoreImpl is built only
 * when no entry exists yet.
 */
package io.trtc.tuikit.atomicxcore.api.room

import io.trtc.tuikit.atomicxcore.impl.common.StoreManager
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import java.util.concurrent.ConcurrentHashMap

/**
 * Registers listeners for the device requests of one room.
 */
abstract class RoomParticipantStore {
    abstract fun addRoomParticipantListener(listener: RoomParticipantListener)

    abstract fun removeRoomParticipantListener(listener: RoomParticipantListener)

    companion object {
        /**
         * Filed like BarrageStore.create: one store per liveID.
         */
        @JvmStatic
        fun create(liveID: String): RoomParticipantStore {
            val storeMap = StoreManager.shared.stores.getOrPut(liveID) { ConcurrentHashMap() }
            // A second create with the same ID returns the stored object, so listeners added
            // earlier keep hearing events.
            return storeMap.getOrPut(RoomParticipantStore::class.java.name) { RoomParticipantStoreImpl(liveID) } as RoomParticipantStore
        }
    }
}

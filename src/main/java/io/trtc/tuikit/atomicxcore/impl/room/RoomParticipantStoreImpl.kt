/*
 * Holds the listeners of one participant store in its own registry. At construction it adds a
 * device-request observer, which is given this store, to the shared room engine, so the engine's
 * request callbacks can reach these listeners.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry

internal class RoomParticipantStoreImpl(
    liveID: String
) : RoomParticipantStore() {
    val events = ListenerRegistry<RoomParticipantListener>()

    /**
     * Every new instance adds one more observer to the shared engine.
     */
    init {
        TUIRoomEngine.sharedInstance().addObserver(DeviceRequestObserver(this))
    }

    override fun addRoomParticipantListener(listener: RoomParticipantListener) {
        events.add(listener)
    }

    override fun removeRoomParticipantListener(listener: RoomParticipantListener) {
        events.remove(listener)
    }
}

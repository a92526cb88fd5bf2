/*
 * Builds one lazily created manager that adds an invitation observer and a scheduled-conference
 * observer to the shared room engine; both observers post into the events registry that
 * RoomStoreImpl adds and removes listeners on.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.room.RoomListener
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry

/**
 * Turns the engine's invitation and scheduled-conference callbacks into events for the registered
 * RoomListeners.
 */
internal class RoomManager {
    val events = ListenerRegistry<RoomListener>()

    /**
     * This runs for each instance, so building a second RoomManager would add a second pair of
     * observers to the same engine.
     */
    init {
        val roomEngine = TUIRoomEngine.sharedInstance()
        roomEngine.conferenceInvitationManager.addObserver(InvitationObserver(this))
        roomEngine.conferenceListManager.addObserver(ScheduledRoomObserver(this))
    }

    companion object {
        val shared by lazy { RoomManager() }
    }
}

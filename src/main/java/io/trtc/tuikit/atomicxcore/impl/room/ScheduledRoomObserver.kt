/*
 * Maps three conference-list callbacks to room events posted on the owner's registry. For a
 * scheduled conference it posts conferenceInfo.convert() instead of the engine object.
 * Cancellation and removal events carry the engine's conference info and the operating user as
 * received.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

/**
 * Bridges the engine's scheduled-conference callbacks to room listeners through owner.events.
 */
internal class ScheduledRoomObserver(
    private val owner: RoomManager
) : TUIConferenceListManager.Observer() {
    override fun onConferenceScheduled(conferenceInfo: TUIConferenceListManager.ConferenceInfo) {
        owner.events.post(AddedToScheduledRoomEvent(conferenceInfo.convert()))
    }

    override fun onConferenceCancelled(conferenceInfo: TUIConferenceListManager.ConferenceInfo, operateUser: TUIRoomDefine.UserInfo) {
        owner.events.post(ScheduledRoomCancelledEvent(conferenceInfo, operateUser))
    }

    override fun onRemovedFromConference(conferenceInfo: TUIConferenceListManager.ConferenceInfo, operateUser: TUIRoomDefine.UserInfo) {
        owner.events.post(RemovedFromScheduledRoomEvent(conferenceInfo, operateUser))
    }
}

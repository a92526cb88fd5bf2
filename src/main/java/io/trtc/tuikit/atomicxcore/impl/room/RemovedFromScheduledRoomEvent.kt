/*
 * Holds a scheduled conference and the user who removed the current user from it. When invoked on
 * a RoomListener, it converts both and calls onRemovedFromScheduledRoom.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.room.RoomListener

internal class RemovedFromScheduledRoomEvent(
    private val conferenceInfo: TUIConferenceListManager.ConferenceInfo,
    private val operateUser: TUIRoomDefine.UserInfo
) : (RoomListener) -> Unit {
    override fun invoke(listener: RoomListener) {
        listener.onRemovedFromScheduledRoom(conferenceInfo.convert(), operateUser.convert())
    }
}

/*
 * A listener event. Invoked with each RoomListener, it calls onCallCancelled and converts the room
 * info and the invitation anew for every listener.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.room.RoomListener
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus

/**
 * Like CallReceivedEvent, the room is reported as RUNNING.
 */
internal class InvitationCancelledEvent(
    private val roomInfo: TUIRoomDefine.RoomInfo,
    private val invitation: TUIConferenceInvitationManager.Invitation
) : (RoomListener) -> Unit {
    override fun invoke(listener: RoomListener) {
        listener.onCallCancelled(roomInfo.convert(RoomStatus.RUNNING), invitation.convert())
    }
}

/*
 * Holds an incoming engine invitation. When invoked on a RoomListener, it calls onCallReceived
 * with the room info converted at status RUNNING, the converted invitation, and extensionInfo
 * passed through unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.room.RoomListener
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus

internal class CallReceivedEvent(
    private val roomInfo: TUIRoomDefine.RoomInfo,
    private val invitation: TUIConferenceInvitationManager.Invitation,
    private val extensionInfo: String
) : (RoomListener) -> Unit {
    override fun invoke(listener: RoomListener) {
        listener.onCallReceived(roomInfo.convert(RoomStatus.RUNNING), invitation.convert(), extensionInfo)
    }
}

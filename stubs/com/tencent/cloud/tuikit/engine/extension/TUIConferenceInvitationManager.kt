// Stand-in for the room engine's conference invitation manager: holds its observers so a caller
// playing the signalling server can deliver invitation events.
package com.tencent.cloud.tuikit.engine.extension

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import java.util.concurrent.CopyOnWriteArrayList

class TUIConferenceInvitationManager {
    enum class RejectedReason { REJECT_TO_ENTER, IN_OTHER_CONFERENCE }

    class Invitation(var inviter: TUIRoomDefine.UserInfo = TUIRoomDefine.UserInfo(), var invitee: TUIRoomDefine.UserInfo = TUIRoomDefine.UserInfo())

    abstract class Observer {
        open fun onReceiveInvitation(roomInfo: TUIRoomDefine.RoomInfo, invitation: Invitation, extensionInfo: String) {}

        open fun onInvitationTimeout(roomInfo: TUIRoomDefine.RoomInfo, invitation: Invitation) {}

        open fun onInvitationCancelled(roomInfo: TUIRoomDefine.RoomInfo, invitation: Invitation) {}

        open fun onInvitationAccepted(roomInfo: TUIRoomDefine.RoomInfo, invitation: Invitation) {}

        open fun onInvitationRejected(roomInfo: TUIRoomDefine.RoomInfo, invitation: Invitation, reason: RejectedReason) {}

        open fun onInvitationHandledByOtherDevice(roomInfo: TUIRoomDefine.RoomInfo, handledByOtherDevice: Boolean) {}

        open fun onInvitationRevokedByAdmin(roomInfo: TUIRoomDefine.RoomInfo, invitation: Invitation, admin: TUIRoomDefine.UserInfo) {}
    }

    val observers = CopyOnWriteArrayList<Observer>()

    fun addObserver(observer: Observer) {
        observers.addIfAbsent(observer)
    }
}

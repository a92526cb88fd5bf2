/*
 * Turns conference-invitation callbacks from the engine into event objects and posts them on the
 * owning RoomManager's events. Each override only packs its arguments into one event and makes a
 * single post call, with no filtering or conversion. Conversion to API types happens later, when
 * an event is invoked on a listener; CallReceivedEvent, for example, converts the room with status
 * RUNNING. Because each engine callback becomes exactly one post, the listener side sees the same
 * sequence of invitation events that the engine reports.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

internal class InvitationObserver(
    private val owner: RoomManager
) : TUIConferenceInvitationManager.Observer() {
    /**
     * Posts a CallReceivedEvent. The extensionInfo string is carried through unchanged to the
     * listener.
     */
    override fun onReceiveInvitation(
        roomInfo: TUIRoomDefine.RoomInfo,
        invitation: TUIConferenceInvitationManager.Invitation,
        extensionInfo: String
    ) {
        owner.events.post(
            CallReceivedEvent(
                roomInfo = roomInfo,
                invitation = invitation,
                extensionInfo = extensionInfo
            )
        )
    }

    override fun onInvitationTimeout(
        roomInfo: TUIRoomDefine.RoomInfo,
        invitation: TUIConferenceInvitationManager.Invitation
    ) {
        owner.events.post(
            InvitationTimeoutEvent(
                roomInfo = roomInfo,
                invitation = invitation
            )
        )
    }

    override fun onInvitationCancelled(
        roomInfo: TUIRoomDefine.RoomInfo,
        invitation: TUIConferenceInvitationManager.Invitation
    ) {
        owner.events.post(
            InvitationCancelledEvent(
                roomInfo = roomInfo,
                invitation = invitation
            )
        )
    }

    override fun onInvitationAccepted(
        roomInfo: TUIRoomDefine.RoomInfo,
        invitation: TUIConferenceInvitationManager.Invitation
    ) {
        owner.events.post(
            InvitationAcceptedEvent(
                roomInfo = roomInfo,
                invitation = invitation
            )
        )
    }

    /**
     * The engine's reason parameter becomes the event's rejectedReason. It is the only callback
     * here with a third argument that is not a user or a string.
     */
    override fun onInvitationRejected(
        roomInfo: TUIRoomDefine.RoomInfo,
        invitation: TUIConferenceInvitationManager.Invitation,
        reason: TUIConferenceInvitationManager.RejectedReason
    ) {
        owner.events.post(
            InvitationRejectedEvent(
                roomInfo = roomInfo,
                invitation = invitation,
                rejectedReason = reason
            )
        )
    }

    /**
     * Carries no invitation, only the room and the flag, so listeners cannot tell from this event
     * which invitation was handled.
     */
    override fun onInvitationHandledByOtherDevice(
        roomInfo: TUIRoomDefine.RoomInfo,
        handledByOtherDevice: Boolean
    ) {
        owner.events.post(
            InvitationHandledByOtherDeviceEvent(
                roomInfo = roomInfo,
                handledByOtherDevice = handledByOtherDevice
            )
        )
    }

    /**
     * The admin who revoked the invitation is passed on as the event's operateUser.
     */
    override fun onInvitationRevokedByAdmin(
        roomInfo: TUIRoomDefine.RoomInfo,
        invitation: TUIConferenceInvitationManager.Invitation,
        admin: TUIRoomDefine.UserInfo
    ) {
        owner.events.post(
            InvitationRevokedByAdminEvent(
                roomInfo = roomInfo,
                invitation = invitation,
                operateUser = admin
            )
        )
    }
}

/*
 * Each function copies fields into a fresh API object. A RoomInfo's status comes from the caller,
 * and a request's device type and invitation flag are derived from its action.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.CallRejectionReason
import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo
import io.trtc.tuikit.atomicxcore.api.room.DeviceType
import io.trtc.tuikit.atomicxcore.api.room.RoomCall
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus
import io.trtc.tuikit.atomicxcore.api.room.RoomUser

// Engine records to API types.

internal fun TUIRoomDefine.RoomInfo.convert(status: RoomStatus): RoomInfo = RoomInfo(roomId, name, ownerId, status)

/**
 * This mapping serves room users, inviters, invitees and revoking admins alike.
 */
internal fun TUIRoomDefine.UserInfo.convert(): RoomUser = RoomUser(userId, userName, avatarUrl)

/**
 * The inviter and the invitee each go through the UserInfo mapping above.
 */
internal fun TUIConferenceInvitationManager.Invitation.convert(): RoomCall = RoomCall(inviter.convert(), invitee.convert())

/**
 * The when must name every engine reason, since it is used as a value.
 */
internal fun TUIConferenceInvitationManager.RejectedReason.convert(): CallRejectionReason = when (this) {
    TUIConferenceInvitationManager.RejectedReason.REJECT_TO_ENTER -> CallRejectionReason.REJECTED
    TUIConferenceInvitationManager.RejectedReason.IN_OTHER_CONFERENCE -> CallRejectionReason.IN_OTHER_ROOM
}

/**
 * A conference from the scheduled list is a SCHEDULED room.
 */
internal fun TUIConferenceListManager.ConferenceInfo.convert(): RoomInfo =
    basicRoomInfo.convert(RoomStatus.SCHEDULED).copy(scheduleStartTime = scheduleStartTime)

/**
 * The device and the invitation flag come from the action alone. INVITE_TO_OPEN_CAMERA gives
 * CAMERA and true, REQUEST_TO_OPEN_CAMERA gives CAMERA and false, and every other action gives
 * MICROPHONE.
 */
internal fun TUIRoomDefine.Request.convert(): DeviceRequestInfo {
    val action = requestAction
    val device = when (action) {
        TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_CAMERA, TUIRoomDefine.RequestAction.INVITE_TO_OPEN_CAMERA -> DeviceType.CAMERA
        else -> DeviceType.MICROPHONE
    }
    // Only the two INVITE actions count as invitations; DeviceRequestObserver uses this flag to
    // tell cancelled invitations from cancelled requests.
    val isInvitation = action == TUIRoomDefine.RequestAction.INVITE_TO_OPEN_CAMERA ||
        action == TUIRoomDefine.RequestAction.INVITE_TO_OPEN_MICROPHONE
    return DeviceRequestInfo(requestId, userId, device, isInvitation, timestamp)
}

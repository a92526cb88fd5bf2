/*
 * Subclasses override only the room events they need, and RoomStore.addRoomListener registers
 * them. Call events carry the room and the RoomCall. Removal, cancellation and admin revocation
 * also name the user who acted, and onCallRejected adds a CallRejectionReason.
 */
package io.trtc.tuikit.atomicxcore.api.room

/**
 * Calls into rooms and scheduled-room changes. Every callback has an empty default body.
 */
abstract class RoomListener {
    open fun onCallReceived(roomInfo: RoomInfo, call: RoomCall, extensionInfo: String) {}

    open fun onCallTimeout(roomInfo: RoomInfo, call: RoomCall) {}

    open fun onCallCancelled(roomInfo: RoomInfo, call: RoomCall) {}

    open fun onCallAccepted(roomInfo: RoomInfo, call: RoomCall) {}

    open fun onCallRejected(roomInfo: RoomInfo, call: RoomCall, reason: CallRejectionReason) {}

    open fun onCallHandledByOtherDevice(roomInfo: RoomInfo, isHandled: Boolean) {}

    open fun onCallRevokedByAdmin(roomInfo: RoomInfo, call: RoomCall, operateUser: RoomUser) {}

    open fun onAddedToScheduledRoom(roomInfo: RoomInfo) {}

    open fun onRemovedFromScheduledRoom(roomInfo: RoomInfo, operateUser: RoomUser) {}

    open fun onScheduledRoomCancelled(roomInfo: RoomInfo, operateUser: RoomUser) {}
}

package io.trtc.tuikit.atomicxcore.api.room

/**
 * Device requests in a room. Every callback has an empty default body.
 */
abstract class RoomParticipantListener {
    open fun onDeviceRequestReceived(request: DeviceRequestInfo) {}

    open fun onDeviceRequestCancelled(request: DeviceRequestInfo) {}

    open fun onDeviceRequestProcessed(request: DeviceRequestInfo, operateUser: RoomUser) {}

    open fun onDeviceInvitationCancelled(request: DeviceRequestInfo) {}
}

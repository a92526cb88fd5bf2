/*
 * Holds an engine Request. When invoked on a RoomParticipantListener, it passes the converted
 * request to onDeviceInvitationCancelled, the same call DeviceInvitationCancelledEvent makes.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

internal class DeviceInvitationCancelledAltEvent(
    private val request: TUIRoomDefine.Request
) : (RoomParticipantListener) -> Unit {
    override fun invoke(listener: RoomParticipantListener) {
        listener.onDeviceInvitationCancelled(request.convert())
    }
}

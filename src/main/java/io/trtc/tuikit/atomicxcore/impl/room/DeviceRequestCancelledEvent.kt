/*
 * Holds an engine Request. When invoked on a RoomParticipantListener, it passes the converted
 * request to onDeviceRequestCancelled, converting at delivery time rather than at construction.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

internal class DeviceRequestCancelledEvent(
    private val request: TUIRoomDefine.Request
) : (RoomParticipantListener) -> Unit {
    override fun invoke(listener: RoomParticipantListener) {
        listener.onDeviceRequestCancelled(request.convert())
    }
}

/*
 * Holds a request and the user who handled it. When invoked on a RoomParticipantListener, it
 * converts both and calls onDeviceRequestProcessed, the same call DeviceRequestProcessedEvent
 * makes.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

internal class DeviceRequestProcessedAltEvent(
    private val request: TUIRoomDefine.Request,
    private val userInfo: TUIRoomDefine.UserInfo
) : (RoomParticipantListener) -> Unit {
    override fun invoke(listener: RoomParticipantListener) {
        listener.onDeviceRequestProcessed(request.convert(), userInfo.convert())
    }
}

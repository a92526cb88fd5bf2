/*
 * Holds a request and the user who handled it. When invoked on a RoomParticipantListener, it
 * converts both and calls onDeviceRequestProcessed, the same call DeviceRequestProcessedAltEvent
 * makes.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener

internal class DeviceRequestProcessedEvent(
    private val request: TUIRoomDefine.Request,
    private val userInfo: TUIRoomDefine.UserInfo
) : (RoomParticipantListener) -> Unit {
    override fun invoke(listener: RoomParticipantListener) {
        listener.onDeviceRequestProcessed(request.convert(), userInfo.convert())
    }
}

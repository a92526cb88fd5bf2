/*
 * A listener event. Invoked with each RoomListener, it calls onCallHandledByOtherDevice and passes
 * the handledByOtherDevice flag through unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.room.RoomListener
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus

/**
 * Like CallReceivedEvent, the room is reported as RUNNING.
 */
internal class InvitationHandledByOtherDeviceEvent(
    private val roomInfo: TUIRoomDefine.RoomInfo,
    private val handledByOtherDevice: Boolean
) : (RoomListener) -> Unit {
    override fun invoke(listener: RoomListener) {
        listener.onCallHandledByOtherDevice(roomInfo.convert(RoomStatus.RUNNING), handledByOtherDevice)
    }
}

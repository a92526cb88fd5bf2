package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver

/**
 * Bridges the room engine's device requests to participant listeners. A cancelled invitation from
 * the host and a cancelled request from a participant are told apart by the request's action.
 */
internal class DeviceRequestObserver(
    private val owner: RoomParticipantStoreImpl
) : TUIRoomObserver() {
    override fun onRequestReceived(request: TUIRoomDefine.Request) {
        owner.events.post(DeviceRequestReceivedEvent(request))
    }

    override fun onRequestCancelled(request: TUIRoomDefine.Request) {
        if (request.convert().isInvitation) {
            owner.events.post(DeviceInvitationCancelledEvent(request))
        } else {
            owner.events.post(DeviceRequestCancelledEvent(request))
        }
    }

    override fun onRequestProcessed(request: TUIRoomDefine.Request, operateUser: TUIRoomDefine.UserInfo) {
        owner.events.post(DeviceRequestProcessedEvent(request, operateUser))
    }
}

// Stand-in for the room engine's observer: the events its servers deliver. Every method is empty,
// so an observer overrides only what it needs.
package com.tencent.cloud.tuikit.engine.room

abstract class TUIRoomObserver {
    open fun onReceiveTextMessage(textMessage: TUIRoomDefine.RoomTextMessage) {}

    open fun onReceiveCustomMessage(customMessage: TUIRoomDefine.RoomCustomMessage) {}

    open fun onSendMessageForAllUserDisableChanged(roomID: String, disable: Boolean) {}

    open fun onNetworkTypeChanged(networkType: String) {}

    open fun onRequestReceived(request: TUIRoomDefine.Request) {}

    open fun onRequestCancelled(request: TUIRoomDefine.Request) {}

    open fun onRequestProcessed(request: TUIRoomDefine.Request, operateUser: TUIRoomDefine.UserInfo) {}

    open fun onRealtimeTranscriberStarted(roomId: String, robotId: String) {}

    open fun onRealtimeTranscriberStopped(roomId: String, robotId: String, reason: Int) {}

    open fun onRealtimeTranscriberError(roomId: String, robotId: String, code: Int, message: String) {}

    open fun onReceiveTranscriberMessage(roomId: String, speakerUserId: String, text: String, isCompleted: Boolean) {}
}

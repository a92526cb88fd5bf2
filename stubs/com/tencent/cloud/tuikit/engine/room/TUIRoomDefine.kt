// Stand-in for the room engine's definitions: the room, user, message and request records and the
// send callbacks.
package com.tencent.cloud.tuikit.engine.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine

class TUIRoomDefine {
    enum class AudioQuality { SPEECH, DEFAULT, MUSIC }

    enum class VideoQuality { Q_360P, Q_540P, Q_720P, Q_1080P }

    enum class RequestAction { REQUEST_TO_OPEN_CAMERA, REQUEST_TO_OPEN_MICROPHONE, INVITE_TO_OPEN_CAMERA, INVITE_TO_OPEN_MICROPHONE }

    class UserInfo(var userId: String = "", var userName: String = "", var avatarUrl: String = "")

    class RoomInfo(var roomId: String = "", var name: String = "", var ownerId: String = "")

    class Request(
        var requestId: String = "",
        var requestAction: RequestAction = RequestAction.REQUEST_TO_OPEN_CAMERA,
        var userId: String = "",
        var timestamp: Long = 0,
    )

    class RoomTextMessage {
        var roomId: String = ""
        var sender: UserInfo = UserInfo()
        var sequence: Long = 0
        var timestampInSecond: Long = 0
        var textContent: String = ""
        var extensionInfo: Map<String, String>? = null
    }

    class RoomCustomMessage {
        var roomId: String = ""
        var sender: UserInfo = UserInfo()
        var sequence: Long = 0
        var timestampInSecond: Long = 0
        var businessId: String = ""
        var data: String = ""
    }

    interface SendTextMessageCallback {
        fun onSuccess(message: RoomTextMessage?)

        fun onError(error: TUICommonDefine.Error, message: String)
    }

    interface SendCustomMessageCallback {
        fun onSuccess(message: RoomCustomMessage?)

        fun onError(error: TUICommonDefine.Error, message: String)
    }
}

// Stand-in for the call engine's definitions: media types, end reasons, call parameters and the
// record of a call.
package com.tencent.cloud.tuikit.engine.call

class TUICallDefine {
    enum class MediaType { AUDIO, VIDEO }

    enum class EndReason { HANGUP, REJECT, NO_RESPONSE, CANCELED }

    class CallParams(
        var roomId: String = "",
        var timeout: Int = 30,
        var userData: String = "",
        var chatGroupId: String = "",
        var isEphemeralCall: Boolean = false,
        var cloudRecordPolicy: Int = 0,
        var offlinePushTitle: String = "",
        var offlinePushDescription: String = "",
    )

    class CallRecord(
        val callId: String,
        val mediaType: MediaType,
        val callerId: String,
        val inviteeIds: MutableList<String>,
    )
}

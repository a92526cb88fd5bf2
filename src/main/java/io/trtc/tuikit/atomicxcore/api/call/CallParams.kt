/*
 * Holds the options passed to CallStore.calls and invite; every field is mutable and has a
 * default, with timeout starting at 30.
 */
package io.trtc.tuikit.atomicxcore.api.call

data class CallParams(
    var roomId: String = "",
    var timeout: Int = 30,
    var userData: String = "",
    var chatGroupId: String = "",
    var isEphemeralCall: Boolean = false,
    var cloudRecordPolicy: CloudRecordPolicy = CloudRecordPolicy.FollowConsoleConfig,
    var offlinePushTitle: String = "",
    var offlinePushDescription: String = ""
)

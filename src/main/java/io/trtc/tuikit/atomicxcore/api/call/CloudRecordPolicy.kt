/*
 * Lists the cloud recording choices for a call, each pairing its name with the integer code stored
 * in value.
 */
package io.trtc.tuikit.atomicxcore.api.call

enum class CloudRecordPolicy(val value: Int) {
    FollowConsoleConfig(0),
    Enable(1),
    Disable(2);
}

/*
 * A live-room user's ID, name and avatar, each defaulting to empty.
 */
package io.trtc.tuikit.atomicxcore.api.live

data class LiveUserInfo(
    val userID: String = "",
    val userName: String = "",
    val avatarURL: String = "",
)

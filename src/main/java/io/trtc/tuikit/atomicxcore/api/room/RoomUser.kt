/*
 * A user in a room call: id, display name and avatar URL.
 */
package io.trtc.tuikit.atomicxcore.api.room

data class RoomUser(
    val userID: String,
    val userName: String,
    val avatarURL: String,
)

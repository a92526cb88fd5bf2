/*
 * A room's ID, name, owner and status; scheduleStartTime defaults to 0.
 */
package io.trtc.tuikit.atomicxcore.api.room

data class RoomInfo(
    val roomID: String,
    val name: String,
    val ownerID: String,
    val status: RoomStatus,
    val scheduleStartTime: Long = 0,
)

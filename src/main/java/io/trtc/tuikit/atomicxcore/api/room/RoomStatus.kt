/*
 * Whether a room is only scheduled or already running.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class RoomStatus { SCHEDULED, RUNNING }

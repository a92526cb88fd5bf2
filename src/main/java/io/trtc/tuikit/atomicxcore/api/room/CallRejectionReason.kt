/*
 * Why a room call was refused: rejected, or the callee was in another room.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class CallRejectionReason { REJECTED, IN_OTHER_ROOM }

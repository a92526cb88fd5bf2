package io.trtc.tuikit.atomicxcore.api.device

/**
 * Which engine the device calls go to: CALL to the call engine, the others to the room engine.
 */
enum class DeviceFocusOwner { NONE, LIVE, Room, CALL }

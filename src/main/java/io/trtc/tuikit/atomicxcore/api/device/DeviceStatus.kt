/*
 * Whether the camera, microphone or screen share is currently on.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class DeviceStatus { OFF, ON }

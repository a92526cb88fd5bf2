/*
 * The device a DeviceRequestInfo asks to open: CAMERA or MICROPHONE.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class DeviceType { CAMERA, MICROPHONE }

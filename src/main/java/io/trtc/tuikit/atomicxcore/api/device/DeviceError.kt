/*
 * Error a camera or microphone reports in DeviceState; NO_ERROR when there is none.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class DeviceError { NO_ERROR, NO_SYSTEM_PERMISSION, UNKNOWN_ERROR }

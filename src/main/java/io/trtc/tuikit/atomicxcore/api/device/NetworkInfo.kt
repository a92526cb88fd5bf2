package io.trtc.tuikit.atomicxcore.api.device

/**
 * The local network quality the media server last reported; 0 is unknown, higher is worse.
 */
data class NetworkInfo(val userID: String = "", val quality: Int = 0)

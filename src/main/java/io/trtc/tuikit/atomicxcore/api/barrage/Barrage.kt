package io.trtc.tuikit.atomicxcore.api.barrage

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/**
 * A text barrage fills textContent and extensionInfo; a custom one fills businessId and data.
 */
data class Barrage(
    val liveId: String = "",
    val sender: LiveUserInfo = LiveUserInfo(),
    val sequence: Long = 0,
    val timestampInSecond: Long = 0,
    val messageType: BarrageType = BarrageType.TEXT,
    val textContent: String = "",
    val extensionInfo: Map<String, String>? = null,
    val businessId: String = "",
    val data: String = "",
)

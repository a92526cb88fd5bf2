package io.trtc.tuikit.atomicxcore.api.barrage

/**
 * Custom message event
 *
 * Events sent through [BarrageStore.customMessageEvent] flow
 */
sealed class CustomMessageEvent {
    /**
     * Received a complete custom message
     *
     * @param barrage Complete barrage object containing sender information
     */
    data class CustomMessageReceived(
        val barrage: Barrage
    ) : CustomMessageEvent()
}

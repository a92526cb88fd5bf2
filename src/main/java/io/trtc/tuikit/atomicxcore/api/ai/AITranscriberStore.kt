package io.trtc.tuikit.atomicxcore.api.ai

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.ai.AITranscriberStoreImpl

/**
 * AITranscriberStore - AI transcription store for real-time speech-to-text.
 *
 * Manages the lifecycle of the AI transcription robot (start / stop / update) and
 * delivers transcription messages via [AITranscriberStoreListener].
 *
 * Usage:
 * ```
 * val store = AITranscriberStore.shared
 * store.addAITranscriberListener(object : AITranscriberStoreListener() {
 *     override fun onReceiveTranscriberMessage(roomID: String, message: TranscriberMessage) { ... }
 * })
 * store.startRealtimeTranscriber(TranscriberConfig(...)) { result -> ... }
 * ```
 */
abstract class AITranscriberStore {

    /**
     * Transcriber state
     **/
    abstract val transcriberState: TranscriberState

    /**
     * Start the real-time AI transcription robot
     *
     * @param config Start configuration
     * @param completion Optional completion callback
     */
    abstract fun startRealtimeTranscriber(
        config: TranscriberConfig,
        completion: CompletionHandler?
    )

    /**
     * Stop the real-time AI transcription robot
     *
     * @param completion Optional completion callback
     */
    abstract fun stopRealtimeTranscriber(completion: CompletionHandler?)

    /**
     * Update the running AI transcription robot's configuration
     *
     * @param config New configuration
     * @param completion Optional completion callback
     */
    abstract fun updateRealtimeTranscriber(
        config: TranscriberConfig,
        completion: CompletionHandler?
    )

    // =========================================================================
    // Listener
    // =========================================================================

    /**
     * Add an AITranscriberStore listener
     */
    abstract fun addAITranscriberListener(listener: AITranscriberStoreListener)

    /**
     * Remove an AITranscriberStore listener
     */
    abstract fun removeAITranscriberListener(listener: AITranscriberStoreListener)

    companion object {
        /**
         * The shared instance
         */
        @JvmField
        val shared: AITranscriberStore = AITranscriberStoreImpl()
    }
}

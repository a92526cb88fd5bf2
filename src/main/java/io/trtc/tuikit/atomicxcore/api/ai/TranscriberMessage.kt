package io.trtc.tuikit.atomicxcore.api.ai

/**
 * One recognised sentence; isCompleted is false while the speaker is still talking.
 */
data class TranscriberMessage(
    val speakerUserID: String,
    val sourceText: String,
    val isCompleted: Boolean,
)

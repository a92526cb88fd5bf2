package io.trtc.tuikit.atomicxcore.api.ai

/**
 * The room to transcribe and the language spoken in it.
 */
data class TranscriberConfig(
    val roomID: String,
    val sourceLanguage: SourceLanguage = SourceLanguage.CHINESE_ENGLISH,
)

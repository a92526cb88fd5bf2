/*
 * Maps each recognition language to the code string held in value; CHINESE_ENGLISH carries a
 * combined code for mixed speech, and CANTONESE a hyphenated regional one.
 */
package io.trtc.tuikit.atomicxcore.api.ai

/**
 * Source language for real-time speech recognition.
 * Supports 20 languages.
 */
enum class SourceLanguage(val value: String) {

    CHINESE_ENGLISH("zh_en"),
    CHINESE("zh"),
    ENGLISH("en"),
    CANTONESE("zh-yue"),
    VIETNAMESE("vi"),
    JAPANESE("ja"),
    KOREAN("ko"),
    INDONESIAN("id"),
    THAI("th"),
    PORTUGUESE("pt"),
    TURKISH("tr"),
    ARABIC("ar"),
    SPANISH("es"),
    HINDI("hi"),
    FRENCH("fr"),
    MALAY("ms"),
    FILIPINO("fil"),
    GERMAN("de"),
    ITALIAN("it"),
    RUSSIAN("ru"),
}

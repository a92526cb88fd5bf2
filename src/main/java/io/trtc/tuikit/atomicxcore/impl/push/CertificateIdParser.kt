package io.trtc.tuikit.atomicxcore.impl.push

object CertificateIdParser {
    /**
     * 0, which means "not configured", for null, blank or anything that is not a number.
     */
    fun parse(value: String?): Long = value?.toLongOrNull() ?: 0
}

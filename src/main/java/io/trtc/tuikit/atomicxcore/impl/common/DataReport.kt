package io.trtc.tuikit.atomicxcore.impl.common

import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory

object DataReport {
    private val logger = LoggerFactory.getLogger("DataReport", "file", "AtomicXCore-Common", "DataReport")

    /**
     * Set by login, so each metric is reported under the app that uses it.
     */
    @Volatile
    var sdkAppID: Int = 0

    fun reportAtomicMetrics(metrics: AtomicMetrics) {
        logger.log(0, "reportAtomicMetrics metrics=$metrics, sdkAppID=$sdkAppID")
    }
}

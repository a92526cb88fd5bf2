/*
 * Names the features that DataReport reports as metrics.
 */
package io.trtc.tuikit.atomicxcore.impl.common

enum class AtomicMetrics {
    LIVE_BARRAGE,
    OFFLINE_PUSH,
    DEVICE,
}

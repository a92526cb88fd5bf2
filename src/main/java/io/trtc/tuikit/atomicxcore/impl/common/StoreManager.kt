package io.trtc.tuikit.atomicxcore.impl.common

import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the per-room stores: room id, then store class name, then the store.
 */
class StoreManager {
    val logger: ComponentLogger = LoggerFactory.getLogger("StoreManager", "file", "AtomicXCore-Common", "StoreManager")

    val stores = ConcurrentHashMap<String, ConcurrentHashMap<String, Any>>()

    companion object {
        @JvmStatic
        val shared = StoreManager()
    }
}

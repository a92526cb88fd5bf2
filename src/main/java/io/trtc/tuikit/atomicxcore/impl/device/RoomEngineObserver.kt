package io.trtc.tuikit.atomicxcore.impl.device

import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver

/**
 * Carries the room engine's network type ("wifi", "cellular", …) into networkType.
 */
internal class RoomEngineObserver(private val store: DeviceStoreImpl) : TUIRoomObserver() {
    override fun onNetworkTypeChanged(networkType: String) {
        store.networkType.value = store.parseNetworkType(networkType)
    }
}

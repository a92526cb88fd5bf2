package io.trtc.tuikit.atomicxcore.impl.device

import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo

/**
 * Carries the media server's measure of the local network into networkInfo.
 */
internal class TrtcListener(private val store: DeviceStoreImpl) : TRTCCloudListener() {
    override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>) {
        store.networkInfo.value = NetworkInfo(localQuality.userId, localQuality.quality)
    }
}

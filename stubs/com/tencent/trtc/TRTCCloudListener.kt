// Stand-in for the media SDK's listener: the network quality the media server measures.
package com.tencent.trtc

abstract class TRTCCloudListener {
    open fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>) {}
}

// Stand-in for the media SDK's definitions that the device store uses.
package com.tencent.trtc

class TRTCCloudDef {
    class TRTCRenderParams {
        var mirrorType: Int = TRTC_VIDEO_MIRROR_TYPE_AUTO
    }

    class TRTCQuality(var userId: String = "", var quality: Int = 0)

    companion object {
        const val TRTC_VIDEO_MIRROR_TYPE_AUTO = 0
        const val TRTC_VIDEO_MIRROR_TYPE_ENABLE = 1
        const val TRTC_VIDEO_MIRROR_TYPE_DISABLE = 2
    }
}

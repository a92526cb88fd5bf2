/*
 * Maps each API video quality to the engine quality of the same resolution. The when must name
 * every API value, so a new value needs a branch here.
 */
package io.trtc.tuikit.atomicxcore.impl.device

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality

internal object VideoQualityMapper {
    fun map(quality: VideoQuality): TUIRoomDefine.VideoQuality = when (quality) {
        VideoQuality.QUALITY_360P -> TUIRoomDefine.VideoQuality.Q_360P
        VideoQuality.QUALITY_540P -> TUIRoomDefine.VideoQuality.Q_540P
        VideoQuality.QUALITY_720P -> TUIRoomDefine.VideoQuality.Q_720P
        VideoQuality.QUALITY_1080P -> TUIRoomDefine.VideoQuality.Q_1080P
    }
}

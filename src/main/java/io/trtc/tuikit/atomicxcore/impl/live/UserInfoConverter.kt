/*
 * Copies the id, name and avatar of a room engine user into a LiveUserInfo and leaves every other
 * field behind.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

internal object UserInfoConverter {
    fun toLiveUserInfo(userInfo: TUIRoomDefine.UserInfo): LiveUserInfo =
        LiveUserInfo(userInfo.userId, userInfo.userName, userInfo.avatarUrl)
}

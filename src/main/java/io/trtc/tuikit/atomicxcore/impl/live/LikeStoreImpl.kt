/*
 * A LikeStore built for the single live named by liveID.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import io.trtc.tuikit.atomicxcore.api.live.LikeStore

internal class LikeStoreImpl(liveID: String) : LikeStore()

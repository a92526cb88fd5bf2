/*
 * A CoHostStore built for the single live named by liveID.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import io.trtc.tuikit.atomicxcore.api.live.CoHostStore

internal class CoHostStoreImpl(liveID: String) : CoHostStore()

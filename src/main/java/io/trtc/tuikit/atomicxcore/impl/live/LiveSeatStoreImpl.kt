/*
 * A LiveSeatStore built for the single live named by liveID.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore

internal class LiveSeatStoreImpl(liveID: String) : LiveSeatStore()

/*
 * A CoGuestStore built for the single live named by liveID.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore

internal class CoGuestStoreImpl(liveID: String) : CoGuestStore()

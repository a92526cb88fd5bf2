/*
 * A GiftStore built for the single live named by liveID.
 */
package io.trtc.tuikit.atomicxcore.impl.gift

import io.trtc.tuikit.atomicxcore.api.gift.GiftStore

internal class GiftStoreImpl(liveID: String) : GiftStore()

package io.trtc.tuikit.atomicxcore.impl.gift

import io.trtc.tuikit.atomicxcore.api.gift.GiftStore

internal class GiftStoreImpl(val liveID: String) : GiftStore()

/*
 * A LiveAudienceStore built for the single live named by liveID.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore

internal class LiveAudienceStoreImpl(liveID: String) : LiveAudienceStore()

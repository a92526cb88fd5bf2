/*
 * A LiveSummaryStore built for the single live named by liveID.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore

internal class LiveSummaryStoreImpl(liveID: String) : LiveSummaryStore()

/*
 * A BattleStore built for the single live named by liveID.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import io.trtc.tuikit.atomicxcore.api.live.BattleStore

internal class BattleStoreImpl(liveID: String) : BattleStore()

/*
 * Read-only flows of a room's barrage messages and whether sending is allowed.
 */
package io.trtc.tuikit.atomicxcore.api.barrage

import kotlinx.coroutines.flow.StateFlow

class BarrageState(
    val messageList: StateFlow<List<Barrage>>,
    val allowSendMessage: StateFlow<Boolean>,
)

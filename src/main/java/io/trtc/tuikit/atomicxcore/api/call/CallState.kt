package io.trtc.tuikit.atomicxcore.api.call

import kotlinx.coroutines.flow.StateFlow

/**
 * activeCall is null while no call is on; recentCalls is the last page queryRecentCalls fetched, and
 * recentCallsCursor the cursor for the next page.
 */
class CallState(
    val activeCall: StateFlow<CallInfo?>,
    val recentCalls: StateFlow<List<CallInfo>>,
    val recentCallsCursor: StateFlow<String>,
)

// Stand-in for the call engine's observer: the events its signalling server delivers. Every method
// is empty, so an observer overrides only what it needs.
package com.tencent.cloud.tuikit.engine.call

abstract class TUICallObserver {
    open fun onCallReceived(callId: String, callerId: String, mediaType: TUICallDefine.MediaType, userData: String) {}

    open fun onCallBegin(callId: String, mediaType: TUICallDefine.MediaType) {}

    open fun onCallEnd(callId: String, mediaType: TUICallDefine.MediaType, reason: TUICallDefine.EndReason, userId: String) {}

    open fun onSuggestSwitchToCellular() {}
}

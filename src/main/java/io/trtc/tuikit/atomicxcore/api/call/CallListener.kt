/*
 * Declares call event callbacks with empty default bodies, so a subclass overrides only the events
 * it needs and then registers itself through CallStore.addListener.
 */
package io.trtc.tuikit.atomicxcore.api.call

abstract class CallListener {

    open fun onCallReceived(callId: String, mediaType: CallMediaType, userData: String) {
    }

    open fun onCallStarted(callId: String, mediaType: CallMediaType) {
    }

    open fun onCallEnded(callId: String, mediaType: CallMediaType, reason: CallEndReason, userId: String) {
    }

    open fun onSuggestSwitchToCellular() {
    }
}

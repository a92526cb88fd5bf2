/*
 * Why a call ended, as passed to CallListener.onCallEnded.
 */
package io.trtc.tuikit.atomicxcore.api.call

enum class CallEndReason { HANGUP, REJECT, NO_RESPONSE, CANCELED }

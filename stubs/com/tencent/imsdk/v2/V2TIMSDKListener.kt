// Stand-in for the IM SDK's listener of session events.
package com.tencent.imsdk.v2

abstract class V2TIMSDKListener {
    open fun onKickedOffline() {
    }

    open fun onUserSigExpired() {
    }
}

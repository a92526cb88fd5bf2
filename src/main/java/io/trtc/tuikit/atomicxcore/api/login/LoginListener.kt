package io.trtc.tuikit.atomicxcore.api.login

/**
 * Every callback has an empty default body; the status is already UNLOGIN when either is called.
 */
abstract class LoginListener {

    open fun onKickedOffline() {
    }

    open fun onLoginExpired() {
    }
}

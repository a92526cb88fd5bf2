/*
 * The login status LoginState holds: UNLOGIN or LOGINED.
 */
package io.trtc.tuikit.atomicxcore.api.login

enum class LoginStatus {
    UNLOGIN,
    LOGINED,
}

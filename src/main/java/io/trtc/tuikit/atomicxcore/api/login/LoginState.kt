package io.trtc.tuikit.atomicxcore.api.login

import kotlinx.coroutines.flow.StateFlow

/**
 * userProfile is null until the first profile is fetched after login.
 */
class LoginState(
    val loginStatus: StateFlow<LoginStatus>,
    val userProfile: StateFlow<UserProfile?>,
)

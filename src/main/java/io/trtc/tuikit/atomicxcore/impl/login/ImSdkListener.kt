package io.trtc.tuikit.atomicxcore.impl.login

import com.tencent.imsdk.v2.V2TIMSDKListener
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus

/**
 * IM ending the session (kicked offline, user sig expired) sets UNLOGIN before the listeners hear
 * of it.
 */
internal class ImSdkListener(
  private val store: LoginStoreImpl,
) : V2TIMSDKListener() {

  override fun onKickedOffline() {
    store.logger.log(1, "Event: kicked offline")
    store.loginStatusFlow.value = LoginStatus.UNLOGIN
    store.loginListeners.post { it.onKickedOffline() }
  }

  override fun onUserSigExpired() {
    store.logger.log(1, "Event: user sig expired")
    store.loginStatusFlow.value = LoginStatus.UNLOGIN
    store.loginListeners.post { it.onLoginExpired() }
  }
}

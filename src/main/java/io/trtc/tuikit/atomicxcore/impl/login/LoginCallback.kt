/*
 * Handles the IM login result: success marks the store logged in, notifies the caller and starts a
 * profile fetch, while failure logs and forwards the error.
 */
package io.trtc.tuikit.atomicxcore.impl.login

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import io.trtc.tuikit.atomicxcore.impl.ai.AiLogger

internal class LoginCallback(
  private val store: LoginStoreImpl,
  private val callback: CompletionHandler?,
  private val userID: String,
) : V2TIMCallback {

  override fun onSuccess() {
    store.loginStatusFlow.value = LoginStatus.LOGINED

    AiLogger.log(store.logger, "Response: login success", "message", 0, "Response: login success")

    callback?.onSuccess()
    // The profile is fetched after the caller is notified, so userProfileFlow may still hold its
    // old value while the caller's onSuccess runs.
    V2TIMManager.getInstance().getUsersInfo(listOf(userID), UserInfoFetchCallback(store))
  }

  override fun onError(errorCode: Int, errorMsg: String?) {
    store.logger.log(2, "Response: login failed code=$errorCode, desc=$errorMsg")
    callback?.onFailure(errorCode, errorMsg ?: "Unknown error")
  }
}

/*
 * Handles the IM logout result: success sets the store to UNLOGIN and notifies the caller, while
 * failure logs and forwards the code with a fallback message when errorMsg is null.
 */
package io.trtc.tuikit.atomicxcore.impl.login

import com.tencent.imsdk.v2.V2TIMCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import io.trtc.tuikit.atomicxcore.impl.ai.AiLogger

internal class LogoutCallback(
  private val store: LoginStoreImpl,
  private val callback: CompletionHandler?,
) : V2TIMCallback {

  override fun onSuccess() {
    // Only the status is reset here, and userProfileFlow keeps its last value.
    store.loginStatusFlow.value = LoginStatus.UNLOGIN

    AiLogger.log(store.logger, "Response: logout success", "message", 0, "Response: logout success")

    callback?.onSuccess()
  }

  override fun onError(errorCode: Int, errorMsg: String?) {
    store.logger.log(2, "Response: logout failed code=$errorCode, desc=$errorMsg")
    callback?.onFailure(errorCode, errorMsg ?: "Unknown error")
  }
}

/*
 * Applies a successful profile update to the local profile by merging the requested fields over
 * the current ones and then notifies the caller; on error it logs and forwards the code.
 */
package io.trtc.tuikit.atomicxcore.impl.login

import com.tencent.imsdk.v2.V2TIMCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import io.trtc.tuikit.atomicxcore.impl.ai.AiLogger

internal class SetSelfInfoCallback(
  private val store: LoginStoreImpl,
  private val userProfile: UserProfile,
  private val callback: CompletionHandler?,
) : V2TIMCallback {

  override fun onSuccess() {
    val current = store.userProfileFlow.value
    // A non-null requested field wins, otherwise the current value stays, so null cannot clear a
    // field. For example, current nickname A and avatar x with a request of nickname B and null
    // avatar gives B and x. userID never comes from the request and is empty if no profile was
    // loaded yet.
    store.userProfileFlow.value = UserProfile(
      userID = current?.userID ?: "",
      nickname = userProfile.nickname ?: current?.nickname,
      avatarURL = userProfile.avatarURL ?: current?.avatarURL,
      selfSignature = userProfile.selfSignature ?: current?.selfSignature,
      gender = userProfile.gender ?: current?.gender,
      role = userProfile.role ?: current?.role,
      level = userProfile.level ?: current?.level,
      birthday = userProfile.birthday ?: current?.birthday,
      allowType = userProfile.allowType ?: current?.allowType,
      customInfo = userProfile.customInfo ?: current?.customInfo,
    )

    AiLogger.log(store.logger, "Response: setSelfInfo success", "message", 0, "Response: setSelfInfo success")

    callback?.onSuccess()
  }

  override fun onError(errorCode: Int, errorMsg: String?) {
    store.logger.log(2, "Response: setSelfInfo failed code=$errorCode, desc=$errorMsg")
    callback?.onFailure(errorCode, errorMsg ?: "Unknown error")
  }
}

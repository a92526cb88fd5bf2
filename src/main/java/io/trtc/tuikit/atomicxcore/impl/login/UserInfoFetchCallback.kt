/*
 * Turns the IM SDK's user info answer into the store's UserProfile after login, copying the SDK
 * fields one to one and converting gender and allowType through their parse functions.
 */
package io.trtc.tuikit.atomicxcore.impl.login

import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.login.AllowType
import io.trtc.tuikit.atomicxcore.api.login.Gender
import io.trtc.tuikit.atomicxcore.api.login.UserProfile

internal class UserInfoFetchCallback(
    private val store: LoginStoreImpl,
) : V2TIMValueCallback<List<V2TIMUserFullInfo>> {

    override fun onSuccess(information: List<V2TIMUserFullInfo>?) {
      // Only the first entry is used, and a null or empty list leaves the current profile
      // unchanged.
      information?.firstOrNull()?.let { userInfo ->
            store.userProfileFlow.value = UserProfile(
                userID = userInfo.userID,
                nickname = userInfo.nickName,
                avatarURL = userInfo.faceUrl,
                selfSignature = userInfo.selfSignature,
                gender = Gender.parse(userInfo.gender),
                role = userInfo.role,
                level = userInfo.level,
                birthday = userInfo.birthday,
                allowType = AllowType.parse(userInfo.allowType),
                customInfo = userInfo.customInfo,
            )
        }
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
      // Failure is only logged: the profile keeps its previous value and no caller is notified.
      store.logger.log(2, "API: getUsersInfo failed code=$errorCode, desc=$errorMsg")
    }
}

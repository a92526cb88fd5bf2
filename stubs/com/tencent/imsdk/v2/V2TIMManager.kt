// Stand-in for the IM SDK's entry point and its server (sign-in and profiles), kept in memory.
package com.tencent.imsdk.v2

import android.content.Context

class V2TIMManager private constructor() {
    /**
     * The registered listeners; the example, playing the server, calls them to deliver events.
     */
    val sdkListeners = mutableListOf<V2TIMSDKListener>()

    var loginUserID: String? = null
        private set

    private var sdkAppID = 0
    private val profiles = HashMap<String, V2TIMUserFullInfo>()

    fun initSDK(context: Context, sdkAppID: Int, config: V2TIMSDKConfig): Boolean {
        if (sdkAppID <= 0) return false
        this.sdkAppID = sdkAppID
        return true
    }

    fun addIMSDKListener(listener: V2TIMSDKListener?) {
        listener?.let { sdkListeners.add(it) }
    }

    fun login(userID: String, userSig: String, callback: V2TIMCallback?) {
        when {
            sdkAppID <= 0 -> callback?.onError(6013, "sdk not initialized")
            userID.isEmpty() || userSig.isEmpty() -> callback?.onError(6017, "userID or userSig is empty")
            else -> {
                loginUserID = userID
                profiles.getOrPut(userID) { V2TIMUserFullInfo().also { it.userID = userID } }
                callback?.onSuccess()
            }
        }
    }

    fun logout(callback: V2TIMCallback?) {
        if (loginUserID == null) {
            callback?.onError(6014, "not logged in")
            return
        }
        loginUserID = null
        callback?.onSuccess()
    }

    /**
     * Only users who have logged in through this stub have a profile, so other IDs are silently
     * left out of the list. The real SDK fetches any registered user's profile from its server.
     */
    fun getUsersInfo(userIDList: List<String>, callback: V2TIMValueCallback<List<V2TIMUserFullInfo>>) {
        callback.onSuccess(userIDList.mapNotNull { profiles[it] })
    }

    /**
     * Only the fields set on info change the logged-in user's profile.
     */
    fun setSelfInfo(info: V2TIMUserFullInfo, callback: V2TIMCallback?) {
        val profile = loginUserID?.let { profiles[it] }
        if (profile == null) {
            callback?.onError(6014, "not logged in")
            return
        }
        info.nickName?.let { profile.setNickname(it) }
        info.faceUrl?.let { profile.faceUrl = it }
        info.selfSignature?.let { profile.selfSignature = it }
        info.gender?.let { profile.gender = it }
        info.role?.let { profile.setRole(it) }
        info.level?.let { profile.setLevel(it) }
        info.birthday?.let { profile.setBirthday(it) }
        info.allowType?.let { profile.allowType = it }
        info.customInfo?.let { profile.customInfo = it }
        callback?.onSuccess()
    }

    companion object {
        private val instance = V2TIMManager()
        private val offlinePushManager = V2TIMOfflinePushManager()

        @JvmStatic
        fun getInstance(): V2TIMManager = instance

        @JvmStatic
        fun getOfflinePushManager(): V2TIMOfflinePushManager = offlinePushManager
    }
}

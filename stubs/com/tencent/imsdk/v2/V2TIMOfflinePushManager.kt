// Stand-in for the IM SDK's offline-push manager and its server: keeps the push config it was given.
package com.tencent.imsdk.v2

class V2TIMOfflinePushManager {
    var pushConfig: V2TIMOfflinePushConfig? = null
        private set

    fun setOfflinePushConfig(config: V2TIMOfflinePushConfig, callback: V2TIMCallback?) {
        if (V2TIMManager.getInstance().loginUserID == null) {
            callback?.onError(6014, "not logged in")
            return
        }
        pushConfig = config
        callback?.onSuccess()
    }
}

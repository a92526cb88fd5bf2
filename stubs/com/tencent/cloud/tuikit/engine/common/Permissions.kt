// Stand-in for the devices' permission check: a device opens only when the app holds its permission.
package com.tencent.cloud.tuikit.engine.common

import android.content.pm.PackageManager

object Permissions {
    /**
     * Answers callback as the device would: success with the permission, else PERMISSION_DENIED.
     */
    fun open(permission: String, callback: TUICommonDefine.Callback?): Boolean {
        if (ContextProvider.getApplicationContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            callback?.onError(TUICommonDefine.Error.PERMISSION_DENIED, "$permission not granted")
            return false
        }
        callback?.onSuccess()
        return true
    }
}

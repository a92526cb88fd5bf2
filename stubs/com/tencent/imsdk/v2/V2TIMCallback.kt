// Stand-in for the IM SDK's result callback.
package com.tencent.imsdk.v2

interface V2TIMCallback {
    fun onSuccess()

    fun onError(errorCode: Int, errorMsg: String?)
}

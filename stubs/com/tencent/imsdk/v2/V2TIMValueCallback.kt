// Stand-in for the IM SDK's result callback that carries a value.
package com.tencent.imsdk.v2

interface V2TIMValueCallback<T> {
    fun onSuccess(t: T?)

    fun onError(errorCode: Int, errorMsg: String?)
}

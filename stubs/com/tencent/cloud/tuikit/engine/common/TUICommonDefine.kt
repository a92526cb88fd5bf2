// Stand-in for the room and call engines' shared definitions: error codes and the callbacks.
package com.tencent.cloud.tuikit.engine.common

class TUICommonDefine {
    enum class Error(val value: Int) {
        SUCCESS(0),
        FAILED(-1),
        INVALID_PARAMETER(-2),
        PERMISSION_DENIED(-3),
    }

    interface Callback {
        fun onSuccess()

        fun onError(error: Error, message: String)
    }

    interface ValueCallback<T> {
        fun onSuccess(data: T)

        fun onError(error: Error, message: String)
    }
}

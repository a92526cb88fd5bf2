// Stand-in for the service bus to the vendor push plugins: every plugin answers with a token.
package com.tencent.qcloud.tuicore

import com.tencent.qcloud.tuicore.interfaces.TUIServiceCallback

object TUICore {
    /**
     * The token is made from the service and method names.
     */
    @JvmStatic
    fun callService(serviceName: String, method: String, param: Map<String, Any>?, callback: TUIServiceCallback?) {
        callback?.onServiceCallback(0, "token-$serviceName-$method", null)
    }
}

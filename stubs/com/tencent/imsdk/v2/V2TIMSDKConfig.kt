// Stand-in for the IM SDK's init config.
package com.tencent.imsdk.v2

class V2TIMSDKConfig {
    var logLevel: Int = V2TIM_LOG_INFO

    companion object {
        const val V2TIM_LOG_INFO = 4
    }
}

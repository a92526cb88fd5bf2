// Stand-in for the service bus's reply callback.
package com.tencent.qcloud.tuicore.interfaces

import android.os.Bundle

abstract class TUIServiceCallback {
    abstract fun onServiceCallback(code: Int, msg: String?, bundle: Bundle?)
}

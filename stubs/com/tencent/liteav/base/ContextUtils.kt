// Stand-in for the media SDK's context holder: answers the running application, if any.
package com.tencent.liteav.base

import android.app.ActivityThread
import android.content.Context

object ContextUtils {
    @JvmStatic
    fun getApplicationContext(): Context? = ActivityThread.currentApplication()

    /**
     * The native library that would set the context is not here; the application is read again.
     */
    @JvmStatic
    fun initContextFromNative(library: String) {
    }
}

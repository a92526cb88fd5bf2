// Stand-in for the room engine's context holder: answers the running application.
package com.tencent.cloud.tuikit.engine.common

import android.app.ActivityThread
import android.content.Context

object ContextProvider {
    @JvmStatic
    fun getApplicationContext(): Context = ActivityThread.currentApplication()
}

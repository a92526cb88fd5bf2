package io.trtc.tuikit.atomicxcore.api.view

import io.trtc.tuikit.atomicxcore.impl.common.ComponentLogger

object LoggerFactory {
    /**
     * The logs go to android.util.Log under tag; name, file and module prefix each line.
     */
    @JvmStatic
    fun getLogger(name: String, file: String, module: String, tag: String): ComponentLogger {
        return ComponentLogger("[$module][$file][$name]", tag)
    }
}

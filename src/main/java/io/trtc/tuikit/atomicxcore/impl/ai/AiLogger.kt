package io.trtc.tuikit.atomicxcore.impl.ai

import io.trtc.tuikit.atomicxcore.impl.common.ComponentLogger
import org.json.JSONObject

object AiLogger {
    /**
     * Logs message at level, followed by text as a one-field JSON record under key.
     */
    fun log(logger: ComponentLogger, message: String, key: String, level: Int, text: String) {
        logger.log(level, "$message ${JSONObject().put(key, text)}")
    }
}

/*
 * Writes to the Android log under tag, with prefix placed before each message.
 */
package io.trtc.tuikit.atomicxcore.impl.common

import android.util.Log

/**
 * Level 0 is info, 1 warning, 2 error.
 */
class ComponentLogger(private val prefix: String, private val tag: String) {
    fun log(level: Int, message: String) {
        // Any other level, such as 3 or -1, is logged as an error.
        when (level) {
            0 -> Log.i(tag, "$prefix $message")
            1 -> Log.w(tag, "$prefix $message")
            else -> Log.e(tag, "$prefix $message")
        }
    }
}

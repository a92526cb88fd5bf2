/*
 * Captures a store call's result in value for assertions; null means no callback has run.
 */
package io.trtc.tuikit.atomicxcore

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/** "ok", or the failure code. */
class Outcome : CompletionHandler {
    var value: Any? = null
    override fun onSuccess() { value = "ok" }
    override fun onFailure(code: Int, desc: String) { value = code }
}

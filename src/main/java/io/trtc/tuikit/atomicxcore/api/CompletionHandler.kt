package io.trtc.tuikit.atomicxcore.api

/**
 * Answers an asynchronous call: onSuccess, or onFailure with the engine's code and description.
 */
interface CompletionHandler {
    fun onSuccess()

    fun onFailure(code: Int, desc: String)
}

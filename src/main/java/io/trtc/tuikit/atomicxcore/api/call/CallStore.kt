/*
 * Defines the call API as an abstract class whose shared instance comes from CallStoreImpl.
 * Callers start, invite to, join, accept, reject or hang up calls, and query or delete recent call
 * records. Each of these actions reports back through an optional CompletionHandler. Call events
 * reach the CallListener objects registered with addListener.
 */
package io.trtc.tuikit.atomicxcore.api.call

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.call.CallStoreImpl

abstract class CallStore {

    companion object {
        /**
         * The initializer runs once, when the companion object is initialised, so every read of
         * shared returns the same object taken from CallStoreImpl.instance.value.
         */
        @JvmStatic
        val shared: CallStore = CallStoreImpl.instance.value
    }


    abstract val observerState: CallState

    /**
     * Takes a list of participant ids together with one media type and a CallParams, so a single
     * request can address several users at once.
     */
    abstract fun calls(
        participantIds: List<String>,
        mediaType: CallMediaType,
        params: CallParams,
        completion: CompletionHandler?
    )

    abstract fun invite(participantIds: List<String>, params: CallParams, completion: CompletionHandler?)

    abstract fun accept(completion: CompletionHandler?)

    abstract fun reject(completion: CompletionHandler?)

    abstract fun hangup(completion: CompletionHandler?)

    abstract fun join(callId: String, completion: CompletionHandler?)

    abstract fun callExperimentalAPI(jsonStr: String)

    abstract fun addListener(listener: CallListener)

    abstract fun removeListener(listener: CallListener)

    abstract fun queryRecentCalls(cursor: String, count: Int, completion: CompletionHandler?)

    abstract fun deleteRecentCalls(callIdList: List<String>, completion: CompletionHandler?)

}

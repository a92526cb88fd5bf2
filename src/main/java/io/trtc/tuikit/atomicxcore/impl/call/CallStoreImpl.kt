/*
 * Adapts the call engine to the CallStore API and mirrors its results into three state flows. Each
 * public method logs, forwards to the engine and, in the engine's callback, first updates the
 * flows and then calls the completion handler; failures go through fail. Engine observer events
 * become CallListener posts, and a received or ended call also sets or clears the active call
 * through setActiveCall. The observer is added in init, so the store sees engine events from
 * construction on.
 */
package io.trtc.tuikit.atomicxcore.impl.call

import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.call.TUICallObserver
import com.tencent.cloud.tuikit.engine.common.ContextProvider
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.call.CallEndReason
import io.trtc.tuikit.atomicxcore.api.call.CallInfo
import io.trtc.tuikit.atomicxcore.api.call.CallListener
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType
import io.trtc.tuikit.atomicxcore.api.call.CallParams
import io.trtc.tuikit.atomicxcore.api.call.CallState
import io.trtc.tuikit.atomicxcore.api.call.CallStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceFocusOwner
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Every call goes to the call engine. The device store's focus is CALL while a call is on.
 */
internal class CallStoreImpl : CallStore() {
    private val logger = LoggerFactory.getLogger("CallStoreImpl", "file", "AtomicXCore-Call", "CallStoreImpl")
    /**
     * One engine per store: the observer below and every API method go through it.
     */
    private val callEngine = TUICallEngine.createInstance(ContextProvider.getApplicationContext())
    private val listeners = ListenerRegistry<CallListener>()

    /**
     * Null means no call. setActiveCall writes it, and invite updates it in place.
     */
    private val activeCall = MutableStateFlow<CallInfo?>(null)
    /**
     * Holds only the latest page returned by queryRecentCalls, not the pages before it.
     */
    private val recentCalls = MutableStateFlow<List<CallInfo>>(emptyList())
    /**
     * The call id of the last record of that page, or empty when the page was empty.
     */
    private val recentCallsCursor = MutableStateFlow("")

    override val observerState = CallState(activeCall, recentCalls, recentCallsCursor)

    private val callObserver = object : TUICallObserver() {
        override fun onCallReceived(callId: String, callerId: String, mediaType: TUICallDefine.MediaType, userData: String) {
            // An incoming call starts with the caller and no participants, and listeners then get
            // the same call id.
            setActiveCall(CallInfo(callId, mediaType.convert(), callerId, emptyList()))
            listeners.post { it.onCallReceived(callId, mediaType.convert(), userData) }
        }

        // Leaves activeCall unchanged; it was set when the call was received or placed.
        override fun onCallBegin(callId: String, mediaType: TUICallDefine.MediaType) {
            listeners.post { it.onCallStarted(callId, mediaType.convert()) }
        }

        override fun onCallEnd(callId: String, mediaType: TUICallDefine.MediaType, reason: TUICallDefine.EndReason, userId: String) {
            // activeCall is cleared before listeners hear of the end, so they read no call. End
            // reasons map by constant name, so an engine reason with no same-named CallEndReason
            // makes valueOf throw.
            setActiveCall(null)
            listeners.post { it.onCallEnded(callId, mediaType.convert(), CallEndReason.valueOf(reason.name), userId) }
        }

        override fun onSuggestSwitchToCellular() {
            listeners.post { it.onSuggestSwitchToCellular() }
        }
    }

    init {
        callEngine.addObserver(callObserver)
    }

    override fun calls(participantIds: List<String>, mediaType: CallMediaType, params: CallParams, completion: CompletionHandler?) {
        logger.log(0, "API: calls called with participantIds=$participantIds, mediaType=$mediaType, params=$params")
        // The media type is mapped by name, both here and back in convert.
        callEngine.calls(participantIds, TUICallDefine.MediaType.valueOf(mediaType.name), params.convert(),
            object : TUICommonDefine.ValueCallback<TUICallDefine.CallRecord> {
                override fun onSuccess(data: TUICallDefine.CallRecord) {
                    // The returned record, with its invitees, becomes the active call.
                    setActiveCall(data.convert())
                    completion?.onSuccess()
                }

                override fun onError(error: TUICommonDefine.Error, message: String) {
                    fail("calls", completion, error, message)
                }
            })
    }

    override fun invite(participantIds: List<String>, params: CallParams, completion: CompletionHandler?) {
        logger.log(0, "API: invite called with participantIds=$participantIds")
        callEngine.invite(participantIds, params.convert(), handle("invite", completion) {
            // Appends the invitees without removing duplicates: [a] plus [a, b] gives [a, a, b].
            // With no active call it stays null, and focus is not changed.
            activeCall.update { it?.copy(participantIds = it.participantIds + participantIds) }
        })
    }

    override fun accept(completion: CompletionHandler?) {
        logger.log(0, "API: accept called")
        // Accepting does not change activeCall; the call set on receipt stays as it was.
        callEngine.accept(handle("accept", completion))
    }

    override fun reject(completion: CompletionHandler?) {
        logger.log(0, "API: reject called")
        callEngine.reject(handle("reject", completion))
    }

    override fun hangup(completion: CompletionHandler?) {
        logger.log(0, "API: hangup called")
        // Hangup leaves activeCall alone; only onCallEnd clears it.
        callEngine.hangup(handle("hangup", completion))
    }

    override fun join(callId: String, completion: CompletionHandler?) {
        logger.log(0, "API: join called with callId=$callId")
        callEngine.join(callId, handle("join", completion) {
            // After joining, the engine's current call becomes the active call; if it has none,
            // activeCall keeps its old value.
            callEngine.currentCall?.let { setActiveCall(it.convert()) }
        })
    }

    override fun callExperimentalAPI(jsonStr: String) {
        logger.log(0, "API: callExperimentalAPI called with jsonStr=$jsonStr")
        // The JSON string is passed through unchanged, with no callback and no state update.
        callEngine.callExperimentalAPI(jsonStr)
    }

    override fun addListener(listener: CallListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: CallListener) {
        listeners.remove(listener)
    }

    override fun queryRecentCalls(cursor: String, count: Int, completion: CompletionHandler?) {
        logger.log(0, "API: queryRecentCalls called with cursor=$cursor, count=$count")
        callEngine.queryRecentCalls(cursor, count, object : TUICommonDefine.ValueCallback<List<TUICallDefine.CallRecord>> {
            override fun onSuccess(data: List<TUICallDefine.CallRecord>) {
                // Each page replaces the list. Example: records c1 and c2 give the list [c1, c2]
                // and the cursor "c2".
                recentCalls.value = data.map { it.convert() }
                recentCallsCursor.value = data.lastOrNull()?.callId ?: ""
                completion?.onSuccess()
            }

            override fun onError(error: TUICommonDefine.Error, message: String) {
                fail("queryRecentCalls", completion, error, message)
            }
        })
    }

    override fun deleteRecentCalls(callIdList: List<String>, completion: CompletionHandler?) {
        logger.log(0, "API: deleteRecentCalls called with callIdList=$callIdList")
        callEngine.deleteRecordCalls(callIdList, handle("deleteRecentCalls", completion) {
            // The deleted ids are removed locally only after the engine succeeds, so a failure
            // leaves the list as it was.
            recentCalls.update { calls -> calls.filter { it.callId !in callIdList } }
        })
    }

    /**
     * The device store follows the call: CALL focus while one is on, NONE after.
     */
    private fun setActiveCall(call: CallInfo?) {
        activeCall.value = call
        DeviceStoreImpl.shared().setFocus(if (call != null) DeviceFocusOwner.CALL else DeviceFocusOwner.NONE)
    }

    /**
     * Wraps a completion in an engine callback. The local update runs before the completion, so
     * the handler sees the new state; the default update does nothing.
     */
    private fun handle(api: String, completion: CompletionHandler?, onSuccess: () -> Unit = {}) = object : TUICommonDefine.Callback {
        override fun onSuccess() {
            onSuccess()
            completion?.onSuccess()
        }

        override fun onError(error: TUICommonDefine.Error, message: String) {
            fail(api, completion, error, message)
        }
    }

    private fun fail(api: String, completion: CompletionHandler?, error: TUICommonDefine.Error, message: String) {
        // Level 2 is ComponentLogger's error level; the engine's numeric code is forwarded
        // unchanged.
        logger.log(2, "Response: $api failed code=${error.value}, message=$message")
        completion?.onFailure(error.value, message)
    }

    private fun TUICallDefine.MediaType.convert() = CallMediaType.valueOf(name)

    /**
     * inviteeIds are copied into a list as the participant ids; the caller is kept apart from
     * them.
     */
    private fun TUICallDefine.CallRecord.convert() = CallInfo(callId, mediaType.convert(), callerId, inviteeIds.toList())

    /**
     * Fields are passed by position, so their order must match the engine's CallParams
     * constructor; the record policy goes over as its value.
     */
    private fun CallParams.convert() = TUICallDefine.CallParams(roomId, timeout, userData, chatGroupId, isEphemeralCall,
        cloudRecordPolicy.value, offlinePushTitle, offlinePushDescription)

    companion object {
        // A Lazy, so callers read instance.value; the store and its engine observer are created
        // once, on the first read.
        val instance = lazy { CallStoreImpl() }
    }
}

// Stand-in for the call engine with its signalling server and the local devices: keeps its calls as
// the recent-calls record, the devices' state and its observers, and answers with success. Refused
// as the server or device would: a call to nobody, a second call while one is on, answering or
// ending with no call, joining an unknown call, and opening the microphone without RECORD_AUDIO.
// receiveCall and endCall are the other side's doing, for a caller that plays it.
package com.tencent.cloud.tuikit.engine.call

import android.Manifest
import android.content.Context
import com.tencent.cloud.tuikit.engine.common.Permissions
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.trtc.TRTCCloud
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class TUICallEngine private constructor() {
    private val trtcCloud = TRTCCloud()
    var cameraOpened = false
        private set
    var microphoneOpened = false
        private set

    val observers = CopyOnWriteArrayList<TUICallObserver>()

    /** Newest first. */
    private val records = mutableListOf<TUICallDefine.CallRecord>()
    var currentCall: TUICallDefine.CallRecord? = null
        private set
    private var callCount = 0

    fun addObserver(observer: TUICallObserver) {
        observers.addIfAbsent(observer)
    }

    fun calls(userIdList: List<String>, mediaType: TUICallDefine.MediaType, params: TUICallDefine.CallParams, callback: TUICommonDefine.ValueCallback<TUICallDefine.CallRecord>?) {
        when {
            userIdList.isEmpty() -> callback?.onError(TUICommonDefine.Error.INVALID_PARAMETER, "participant list is empty")
            currentCall != null -> callback?.onError(TUICommonDefine.Error.FAILED, "a call is already on")
            else -> callback?.onSuccess(newCall("", userIdList, mediaType))
        }
    }

    fun invite(userIdList: List<String>, params: TUICallDefine.CallParams, callback: TUICommonDefine.Callback?) {
        val call = currentCall ?: return noCall(callback)
        call.inviteeIds.addAll(userIdList)
        callback?.onSuccess()
    }

    fun accept(callback: TUICommonDefine.Callback?) {
        val call = currentCall ?: return noCall(callback)
        callback?.onSuccess()
        observers.forEach { it.onCallBegin(call.callId, call.mediaType) }
    }

    fun reject(callback: TUICommonDefine.Callback?) {
        if (currentCall == null) return noCall(callback)
        callback?.onSuccess()
        endCall(TUICallDefine.EndReason.REJECT, "")
    }

    fun hangup(callback: TUICommonDefine.Callback?) {
        if (currentCall == null) return noCall(callback)
        callback?.onSuccess()
        endCall(TUICallDefine.EndReason.HANGUP, "")
    }

    fun join(callId: String, callback: TUICommonDefine.Callback?) {
        val call = records.find { it.callId == callId }
        if (call == null) {
            callback?.onError(TUICommonDefine.Error.INVALID_PARAMETER, "no call $callId")
            return
        }
        currentCall = call
        callback?.onSuccess()
        observers.forEach { it.onCallBegin(call.callId, call.mediaType) }
    }

    /**
     * A page of count records after the one whose id is cursor ("" starts at the newest).
     */
    fun queryRecentCalls(cursor: String, count: Int, callback: TUICommonDefine.ValueCallback<List<TUICallDefine.CallRecord>>?) {
        val start = records.indexOfFirst { it.callId == cursor } + 1
        callback?.onSuccess(records.drop(start).take(count))
    }

    fun deleteRecordCalls(callIdList: List<String>, callback: TUICommonDefine.Callback?) {
        records.removeAll { it.callId in callIdList }
        callback?.onSuccess()
    }

    /** The other side: callerId calls this user. */
    fun receiveCall(callerId: String, mediaType: TUICallDefine.MediaType, userData: String): String {
        val call = newCall(callerId, mutableListOf(), mediaType)
        observers.forEach { it.onCallReceived(call.callId, callerId, mediaType, userData) }
        return call.callId
    }

    /** The call on ends, by this user or, with their userId, by the other side. */
    fun endCall(reason: TUICallDefine.EndReason, userId: String) {
        val call = currentCall ?: return
        currentCall = null
        observers.forEach { it.onCallEnd(call.callId, call.mediaType, reason, userId) }
    }

    private fun newCall(callerId: String, userIdList: List<String>, mediaType: TUICallDefine.MediaType): TUICallDefine.CallRecord {
        val record = TUICallDefine.CallRecord("call_${++callCount}", mediaType, callerId, userIdList.toMutableList())
        records.add(0, record)
        currentCall = record
        return record
    }

    private fun noCall(callback: TUICommonDefine.Callback?) {
        callback?.onError(TUICommonDefine.Error.FAILED, "no call is on")
    }

    fun getTRTCCloudInstance(): TRTCCloud = trtcCloud

    fun callExperimentalAPI(jsonStr: String) {
        if (JSONObject(jsonStr).optString("api") == "openCamera") {
            cameraOpened = true
        }
    }

    fun closeCamera() {
        cameraOpened = false
    }

    fun openMicrophone(callback: TUICommonDefine.Callback?) {
        microphoneOpened = Permissions.open(Manifest.permission.RECORD_AUDIO, callback)
    }

    fun closeMicrophone() {
        microphoneOpened = false
    }

    companion object {
        private var instance: TUICallEngine? = null

        @JvmStatic
        @Synchronized
        fun createInstance(context: Context): TUICallEngine {
            return instance ?: TUICallEngine().also { instance = it }
        }
    }
}

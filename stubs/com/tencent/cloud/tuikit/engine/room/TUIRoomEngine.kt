// Stand-in for the room engine with its media and signalling servers and the local devices: keeps
// what it is given, answers with success, and holds its observers so a caller playing the server
// can deliver events. Refused as the server or device would: a text message with empty text,
// opening the camera or microphone without the CAMERA / RECORD_AUDIO permission, and stopping or
// updating the AI transcriber while no robot runs.
package com.tencent.cloud.tuikit.engine.room

import android.Manifest
import android.view.View
import com.tencent.cloud.tuikit.engine.common.Permissions
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import com.tencent.cloud.tuikit.engine.extension.TUIRoomDeviceManager
import com.tencent.trtc.TRTCCloud
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class TUIRoomEngine private constructor() {
    val observers = CopyOnWriteArrayList<TUIRoomObserver>()
    val trtcCloud = TRTCCloud()
    val mediaDeviceManager = TUIRoomDeviceManager()
    val conferenceInvitationManager = TUIConferenceInvitationManager()
    val conferenceListManager = TUIConferenceListManager()

    var cameraOpened = false
        private set
    var microphoneOpened = false
        private set
    var screenSharing = false
        private set
    var videoQuality = TUIRoomDefine.VideoQuality.Q_720P
        private set
    var audioQuality = TUIRoomDefine.AudioQuality.DEFAULT
        private set

    /** The running transcriber robot's room and id, or null. */
    private var transcriber: Pair<String, String>? = null
    private var robotCount = 0

    fun addObserver(observer: TUIRoomObserver) {
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: TUIRoomObserver) {
        observers.remove(observer)
    }

    fun sendTextMessage(message: TUIRoomDefine.RoomTextMessage, callback: TUIRoomDefine.SendTextMessageCallback?) {
        if (message.textContent.isEmpty()) {
            callback?.onError(TUICommonDefine.Error.INVALID_PARAMETER, "message is empty")
            return
        }
        callback?.onSuccess(message)
    }

    fun sendCustomMessage(message: TUIRoomDefine.RoomCustomMessage, callback: TUIRoomDefine.SendCustomMessageCallback?) {
        callback?.onSuccess(message)
    }

    fun openLocalCamera(isFront: Boolean, quality: TUIRoomDefine.VideoQuality, callback: TUICommonDefine.Callback?) {
        videoQuality = quality
        cameraOpened = Permissions.open(Manifest.permission.CAMERA, callback)
    }

    fun closeLocalCamera() {
        cameraOpened = false
    }

    fun openLocalMicrophone(quality: TUIRoomDefine.AudioQuality, callback: TUICommonDefine.Callback?) {
        audioQuality = quality
        microphoneOpened = Permissions.open(Manifest.permission.RECORD_AUDIO, callback)
    }

    fun closeLocalMicrophone() {
        microphoneOpened = false
    }

    fun startScreenSharing() {
        screenSharing = true
    }

    fun stopScreenSharing() {
        screenSharing = false
    }

    fun setLocalVideoView(view: View?) {}

    fun updateVideoQuality(quality: TUIRoomDefine.VideoQuality) {
        videoQuality = quality
    }

    fun updateAudioQuality(quality: TUIRoomDefine.AudioQuality) {
        audioQuality = quality
    }

    /**
     * JSON commands {"api": …, "params": {…}}: the AI transcriber's start, update and stop.
     */
    fun callExperimentalAPI(jsonStr: String, callback: TUICommonDefine.Callback?) {
        val command = JSONObject(jsonStr)
        val params = command.optJSONObject("params") ?: JSONObject()
        val running = transcriber
        when (command.optString("api")) {
            "startRealtimeTranscriber" -> {
                val robot = Pair(params.optString("roomId"), "transcriber_robot_${++robotCount}")
                transcriber = robot
                callback?.onSuccess()
                observers.forEach { it.onRealtimeTranscriberStarted(robot.first, robot.second) }
            }
            "updateRealtimeTranscriber", "stopRealtimeTranscriber" -> {
                if (running == null) {
                    callback?.onError(TUICommonDefine.Error.FAILED, "no transcriber robot is running")
                    return
                }
                callback?.onSuccess()
                if (command.optString("api") == "stopRealtimeTranscriber") {
                    transcriber = null
                    observers.forEach { it.onRealtimeTranscriberStopped(running.first, running.second, 0) }
                }
            }
            else -> callback?.onError(TUICommonDefine.Error.INVALID_PARAMETER, "unknown api")
        }
    }

    companion object {
        private val instance by lazy { TUIRoomEngine() }

        @JvmStatic
        fun sharedInstance() = instance
    }
}

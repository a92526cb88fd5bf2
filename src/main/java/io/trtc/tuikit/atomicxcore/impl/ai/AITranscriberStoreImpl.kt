/*
 * Drives the transcription robot through the shared room engine. State changes only inside the
 * room observer, never when a command completes. So a successful start leaves the robot ID ""
 * until the engine reports onRealtimeTranscriberStarted. The observer is registered at
 * construction, so events are recorded from then on whether or not any listener exists. Commands
 * go through send, which wraps the API name and config in one JSON string for callExperimentalAPI.
 */
package io.trtc.tuikit.atomicxcore.impl.ai

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStoreListener
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberConfig
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberMessage
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberState
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

/**
 * Commands go to the room engine as JSON; the robot's events come back through a room observer and
 * reach the state and every listener.
 */
internal class AITranscriberStoreImpl : AITranscriberStore() {
    private val logger = LoggerFactory.getLogger("AITranscriberStoreImpl", "file", "AtomicXCore-AI", "AITranscriberStoreImpl")
    private val roomEngine = TUIRoomEngine.sharedInstance()
    private val listeners = ListenerRegistry<AITranscriberStoreListener>()

    /**
     * Set only by the started event and cleared only by the stopped event.
     */
    private val transcriberRobotID = MutableStateFlow("")
    /**
     * Grows by one entry per received message, incomplete ones included, and nothing here clears
     * it. After two messages and a stop, its size is still 2.
     */
    private val messageList = MutableStateFlow<List<TranscriberMessage>>(emptyList())
    /**
     * Cleared by a start event, replaced by an error event, and kept across a stop.
     */
    private val errorMessage = MutableStateFlow("")

    override val transcriberState = TranscriberState(transcriberRobotID, messageList, errorMessage)

    private val roomObserver = object : TUIRoomObserver() {
        override fun onRealtimeTranscriberStarted(roomId: String, robotId: String) {
            transcriberRobotID.value = robotId
            // A new start wipes the previous robot's error.
            errorMessage.value = ""
            listeners.post { it.onRealtimeTranscriberStarted(roomId, robotId) }
        }

        override fun onRealtimeTranscriberStopped(roomId: String, robotId: String, reason: Int) {
            // A stop leaves errorMessage and messageList as they were.
            transcriberRobotID.value = ""
            listeners.post { it.onRealtimeTranscriberStopped(roomId, robotId, reason) }
        }

        override fun onRealtimeTranscriberError(roomId: String, robotId: String, code: Int, message: String) {
            errorMessage.value = message
            listeners.post { it.onRealtimeTranscriberError(roomId, robotId, code, message) }
        }

        override fun onReceiveTranscriberMessage(roomId: String, speakerUserId: String, text: String, isCompleted: Boolean) {
            val message = TranscriberMessage(speakerUserId, text, isCompleted)
            // An unfinished sentence reported twice, with isCompleted false, yields two separate
            // entries.
            messageList.update { it + message }
            listeners.post { it.onReceiveTranscriberMessage(roomId, message) }
        }
    }

    /**
     * Property initialisers and init blocks run in textual order, so roomObserver is already built
     * here. Placing this block above it would register null.
     */
    init {
        roomEngine.addObserver(roomObserver)
    }

    override fun startRealtimeTranscriber(config: TranscriberConfig, completion: CompletionHandler?) {
        send("startRealtimeTranscriber", config, completion)
    }

    override fun stopRealtimeTranscriber(completion: CompletionHandler?) {
        // With a null config, params stays an empty JSON object.
        send("stopRealtimeTranscriber", null, completion)
    }

    override fun updateRealtimeTranscriber(config: TranscriberConfig, completion: CompletionHandler?) {
        send("updateRealtimeTranscriber", config, completion)
    }

    override fun addAITranscriberListener(listener: AITranscriberStoreListener) {
        listeners.add(listener)
    }

    override fun removeAITranscriberListener(listener: AITranscriberStoreListener) {
        listeners.remove(listener)
    }

    /**
     * Builds {"api": api, "params": {...}}. For example, start with room_ai gives params holding
     * roomId "room_ai" and the language's value.
     */
    private fun send(api: String, config: TranscriberConfig?, completion: CompletionHandler?) {
        logger.log(0, "API: $api called with config=$config")
        val params = JSONObject()
        if (config != null) {
            params.put("roomId", config.roomID)
            params.put("sourceLanguage", config.sourceLanguage.value)
        }
        val apiInfo = JSONObject().apply {
            put("api", api)
            put("params", params)
        }
        // The callback reports only whether the engine took the command. With a null completion
        // nothing is reported, though a failure is still logged.
        roomEngine.callExperimentalAPI(apiInfo.toString(), object : TUICommonDefine.Callback {
            override fun onSuccess() {
                completion?.onSuccess()
            }

            override fun onError(error: TUICommonDefine.Error, message: String) {
                logger.log(2, "Response: $api failed code=${error.value}, message=$message")
                // error.value is passed on unchanged as the handler's code.
                completion?.onFailure(error.value, message)
            }
        })
    }
}

/*
 * Keeps the barrage state for one live room and sends text and custom messages through the shared
 * room engine. The RoomListener hooks register a RoomMessageObserver before the room is entered
 * and remove it after leaving, at which point the list is emptied and sending is allowed again.
 * Received text messages and local tips go into messageList, a deque capped at maxMessageCount.
 * Received custom messages are emitted on customMessageEvents instead, and the engine's mute-all
 * flag drives allowSendMessage. Each send passes its outcome to a callback object that logs it and
 * forwards it to the caller's optional CompletionHandler.
 */
package io.trtc.tuikit.atomicxcore.impl.barrage

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageState
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.barrage.CustomMessageEvent
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.ComponentLogger
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.RoomListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update

internal class BarrageStoreImpl(
    val liveID: String
) : BarrageStore(), RoomListener {
    private val roomEngine = TUIRoomEngine.sharedInstance()
    val logger: ComponentLogger =
        LoggerFactory.getLogger("BarrageStoreImpl", "file", "AtomicXCore-Live", "BarrageStoreImpl")

    /**
     * The cap is enforced by the append code here and in RoomMessageObserver, not by the deque.
     * With 1000 entries, a new message evicts the oldest, so the size stays at 1000.
     */
    val maxMessageCount = 1000
    private val roomObserver = RoomMessageObserver(this)
    /**
     * RoomMessageObserver uses this Main-dispatcher scope to run the suspending emit from its
     * non-suspending engine callbacks.
     */
    val scope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * The constructor argument is only an initial capacity, not a size limit.
     */
    val messageList = MutableStateFlow<ArrayDeque<Barrage>>(ArrayDeque(maxMessageCount))
    val allowSendMessage = MutableStateFlow(true)

    /**
     * BarrageState exposes the same flows that this class and RoomMessageObserver write to, so
     * readers see every update.
     */
    override val barrageState = BarrageState(
        messageList = messageList,
        allowSendMessage = allowSendMessage
    )

    /**
     * With no replay and no buffer, emit suspends until every current subscriber has taken the
     * event. An event emitted while nobody is collecting is lost.
     */
    val customMessageEvents = MutableSharedFlow<CustomMessageEvent>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    override val customMessageEvent: SharedFlow<CustomMessageEvent> = customMessageEvents.asSharedFlow()

    override fun beforeEnterRoom(roomID: String) {
        logger.log(
            0,
            "API: beforeEnterRoom called with roomID=$roomID, maxMessageCount=$maxMessageCount"
        )
        // The same observer instance is added on each entry and removed in didLeaveRoom. Events
        // from other rooms are filtered inside the observer.
        roomEngine.addObserver(roomObserver)
    }

    override fun didLeaveRoom(roomID: String) {
        logger.log(
            0,
            "API: didLeaveRoom called with roomID=$roomID, " +
                    "messageCount=${messageList.value.size}"
        )
        // A fresh empty deque and re-enabled sending let the next room start without leftover
        // messages or a stale mute state.
        messageList.update { ArrayDeque(maxMessageCount) }
        allowSendMessage.update { true }
        roomEngine.removeObserver(roomObserver)
    }

    override fun afterEnterRoom(info: Any) {
        logger.log(
            0,
            "API: afterEnterRoom called with info=$info, " +
                    "allowSendMessage=${allowSendMessage.value}"
        )
    }

    override fun appendLocalTip(message: Barrage) {
        // Copy the list so the state flow gets a new value; drop the oldest entry when full
        messageList.update {
            // update can rerun this lambda if another writer changes the value first. Building the
            // copy from `it` on every run keeps a retry correct.
            val newList = ArrayDeque(it)
            if (newList.size >= maxMessageCount) {
                newList.removeFirst()
            }
            newList.add(message)
            newList
        }
    }

    override fun sendTextMessage(text: String, extensionInfo: Map<String, String>?, completion: CompletionHandler?) {
        logger.log(
            0,
            "API: sendTextMessage called with text=$text, extensionInfo=$extensionInfo"
        )
        // The metric is reported once per call, before the send result is known.
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_BARRAGE)

        val roomTextMessage = TUIRoomDefine.RoomTextMessage().apply {
            textContent = text
            this.extensionInfo = extensionInfo
        }
        // The sent message is not added to messageList here. The list grows through appendLocalTip
        // and the observer.
        roomEngine.sendTextMessage(roomTextMessage, SendTextMessageCallbackImpl(this, completion))
    }

    override fun sendCustomMessage(businessID: String, data: String, completion: CompletionHandler?) {
        logger.log(
            0,
            "API: sendCustomMessage called with businessID=$businessID, data=$data"
        )
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_BARRAGE)

        val customMessage = TUIRoomDefine.RoomCustomMessage().apply {
            this.businessId = businessID
            this.data = data
        }
        // As on the text path, the outcome goes to a dedicated callback object that also holds the
        // store for logging.
        roomEngine.sendCustomMessage(customMessage, SendCustomMessageCallbackImpl(this, completion))
    }
}

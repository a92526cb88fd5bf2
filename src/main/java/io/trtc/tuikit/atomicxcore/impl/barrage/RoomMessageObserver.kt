/*
 * Turns room-engine events for the store's room into store state. Text messages are appended to
 * the store's capped message list. Custom messages are published as events on the store's shared
 * flow, and the mute-all flag is inverted into allowSendMessage. Each handler first drops events
 * whose room ID differs from store.liveID.
 */
package io.trtc.tuikit.atomicxcore.impl.barrage

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageType
import io.trtc.tuikit.atomicxcore.api.barrage.CustomMessageEvent
import io.trtc.tuikit.atomicxcore.impl.live.UserInfoConverter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RoomMessageObserver(private val store: BarrageStoreImpl) : TUIRoomObserver() {

    override fun onReceiveTextMessage(textMessage: TUIRoomDefine.RoomTextMessage) {
        // Messages addressed to any other room leave the store unchanged.
        if (textMessage.roomId != store.liveID) return

        val barrage = Barrage(
            liveId = textMessage.roomId,
            sender = UserInfoConverter.toLiveUserInfo(textMessage.sender),
            sequence = textMessage.sequence,
            timestampInSecond = textMessage.timestampInSecond,
            messageType = BarrageType.TEXT,
            textContent = textMessage.textContent,
            extensionInfo = textMessage.extensionInfo
        )
        // Copy the list so the state flow gets a new value; drop the oldest entry when full
        store.messageList.update {
            val newList = ArrayDeque(it)
            // This uses the same cap as appendLocalTip. At 1000 entries the oldest is removed
            // before the new one is added, so these appends keep the size at most maxMessageCount.
            if (newList.size >= store.maxMessageCount) {
                newList.removeFirst()
            }
            newList.add(barrage)
            newList
        }
    }

    override fun onReceiveCustomMessage(customMessage: TUIRoomDefine.RoomCustomMessage) {
        if (customMessage.roomId != store.liveID) return

        // Custom messages are not stored in messageList. They reach consumers only through the
        // event flow below.
        val barrage = Barrage(
            liveId = customMessage.roomId,
            sender = UserInfoConverter.toLiveUserInfo(customMessage.sender),
            sequence = customMessage.sequence,
            timestampInSecond = customMessage.timestampInSecond,
            messageType = BarrageType.CUSTOM,
            businessId = customMessage.businessId,
            data = customMessage.data
        )
        // emit suspends and this callback does not, so the emission runs as a coroutine in the
        // store's Main scope. Because the flow has no buffer, the coroutine waits until current
        // subscribers have received the event.
        store.scope.launch {
            store.customMessageEvents.emit(CustomMessageEvent.CustomMessageReceived(barrage))
        }
    }

    override fun onSendMessageForAllUserDisableChanged(roomID: String, disable: Boolean) {
        if (roomID != store.liveID) return
        // disable = true means sending is blocked for everyone, so allowSendMessage becomes false,
        // and the reverse when it is lifted.
        store.allowSendMessage.update { !disable }
    }
}

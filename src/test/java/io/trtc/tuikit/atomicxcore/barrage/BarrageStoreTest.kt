/*
 * Robolectric tests of per-room barrage stores. Each test creates a store for its own live ID,
 * calls beforeEnterRoom, and then delivers text, custom and send-ban callbacks through every
 * observer on the shared room engine. Custom messages arrive on a flow, not in the message list,
 * so customAndBan collects that flow while it sends. create returns the same store for the same
 * ID, so the distinct IDs keep the tests from sharing state.
 */
package io.trtc.tuikit.atomicxcore.barrage

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RoomCustomMessage
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RoomTextMessage
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.Outcome
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.barrage.CustomMessageEvent
import io.trtc.tuikit.atomicxcore.impl.barrage.BarrageStoreImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BarrageStoreTest {
    private val observers = TUIRoomEngine.sharedInstance().observers

    /**
     * Casts to the implementation so the room lifecycle calls beforeEnterRoom and didLeaveRoom can
     * be made.
     */
    private fun enter(liveId: String) = (BarrageStore.create(liveId) as BarrageStoreImpl).also { it.beforeEnterRoom(liveId) }

    private fun texts(store: BarrageStoreImpl) = store.messageList.value.map { it.textContent }

    /**
     * Each text goes to every observer before the next is sent, so texts arrive in the given
     * order.
     */
    private fun receive(room: String, vararg texts: String) = texts.forEach { text ->
        observers.forEach { it.onReceiveTextMessage(RoomTextMessage().apply { roomId = room; textContent = text }) }
    }

    // The room sends a custom message and bans sending; answers the events' businessIds.
    private fun customAndBan(store: BarrageStore, room: String) = mutableListOf<String>().also { businessIds ->
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            // The cast throws, failing the test, if any other event type is emitted.
            store.customMessageEvent.collect { businessIds += (it as CustomMessageEvent.CustomMessageReceived).barrage.businessId }
        }
        observers.forEach {
            it.onReceiveCustomMessage(RoomCustomMessage().apply { roomId = room; businessId = "gift" })
            it.onSendMessageForAllUserDisableChanged(room, true)
        }
        // Drains the main looper so that any work the store queued there runs before collection
        // stops.
        ShadowLooper.idleMainLooper()
        job.cancel()
    }

    @Test
    fun sendsTipsAndReceivesInOneStorePerLiveId() {
        val store = enter("b1")
        assertSame(store, BarrageStore.create("b1"))
        val sentText = Outcome().also { store.sendTextMessage("hi", null, it) }
        // An empty text is refused with -2, while the text and custom sends succeed.
        val sentEmpty = Outcome().also { store.sendTextMessage("", null, it) }
        val sentCustom = Outcome().also { store.sendCustomMessage("gift", "{}", it) }
        store.appendLocalTip(Barrage(textContent = "tip"))
        receive("b1", "hello")
        assertEquals(listOf("gift"), customAndBan(store, "b1"))
        assertEquals(listOf("ok", -2, "ok"), listOf(sentText, sentEmpty, sentCustom).map { it.value })
        // The tip comes before hello because it was appended first, and the custom message does
        // not enter this list.
        assertEquals(listOf("tip", "hello"), texts(store))
        assertFalse(store.allowSendMessage.value)
    }

    @Test
    fun ignoresAnotherRoom() {
        val store = enter("b2")
        receive("b2x", "x")
        // The room ID differs from b2, so it is ignored: no event, no ban and no list entry.
        assertEquals(listOf<String>(), customAndBan(store, "b2x"))
        assertEquals(listOf<String>(), texts(store))
        assertTrue(store.allowSendMessage.value)
    }

    @Test
    fun capsTheListDroppingOldest() {
        val store = enter("b3")
        // Fills exactly maxMessageCount entries, 0 to 999. The tip and last then push out 0 and 1,
        // so 1000 entries remain, starting at 2.
        receive("b3", *Array(store.maxMessageCount) { "$it" })
        store.appendLocalTip(Barrage(textContent = "tip"))
        receive("b3", "last")
        val kept = texts(store)
        assertEquals(1000, kept.size)
        assertEquals(listOf("2", "tip", "last"), listOf(kept.first()) + kept.takeLast(2))
    }

    @Test
    fun didLeaveRoomResetsAndStopsListening() {
        val store = enter("b4")
        receive("b4", "a")
        customAndBan(store, "b4")
        // After leaving, a new text for the same room is not listed, and the earlier ban no longer
        // applies.
        store.didLeaveRoom("b4")
        receive("b4", "b")
        assertEquals(listOf<String>(), texts(store))
        assertTrue(store.allowSendMessage.value)
    }
}

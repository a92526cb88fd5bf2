package io.trtc.tuikit.atomicxcore.barrage

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.*
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.*
import io.trtc.tuikit.atomicxcore.impl.barrage.BarrageStoreImpl
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BarrageStoreTest : CompletionHandler {
  val out = mutableListOf<String>()
  override fun onSuccess() { out += "ok" }
  override fun onFailure(code: Int, desc: String) { out += "$code" }
  val observers = TUIRoomEngine.sharedInstance().observers
  private fun enter(id: String) = (BarrageStore.create(id) as BarrageStoreImpl).also { it.beforeEnterRoom(id) }
  private fun BarrageStoreImpl.state() = "${messageList.value.map { it.textContent }} ${allowSendMessage.value}"
  fun receive(room: String, vararg t: String) =
    t.forEach { s -> observers.forEach { it.onReceiveTextMessage(RoomTextMessage().apply { roomId = room; textContent = s }) } }
  // The room sends a custom message and bans sending; answers the events' businessIds.
  fun customAndBan(store: BarrageStore, room: String) = mutableListOf<String>().also { got ->
    val job = CoroutineScope(Dispatchers.Unconfined).launch {
      store.customMessageEvent.collect { got += (it as CustomMessageEvent.CustomMessageReceived).barrage.businessId }
    }
    observers.forEach {
      it.onReceiveCustomMessage(RoomCustomMessage().apply { roomId = room; businessId = "gift" })
      it.onSendMessageForAllUserDisableChanged(room, true)
    }
    ShadowLooper.idleMainLooper()
    job.cancel()
  }

  @Test fun sendsTipsAndReceivesInOneStorePerLiveId() {
    val s = enter("b1")
    assertSame(s, BarrageStore.create("b1"))
    s.sendTextMessage("hi", null, this)
    s.sendTextMessage("", null, this)
    s.sendCustomMessage("gift", "{}", this)
    s.appendLocalTip(Barrage(textContent = "tip"))
    receive("b1", "hello")
    assertEquals("[gift] [ok, -2, ok] [tip, hello] false", "${customAndBan(s, "b1")} $out ${s.state()}")
  }

  @Test fun ignoresAnotherRoom() {
    val s = enter("b2")
    receive("b2x", "x")
    assertEquals("[] [] true", "${customAndBan(s, "b2x")} ${s.state()}")
  }

  @Test fun capsTheListDroppingOldest() {
    val s = enter("b3")
    receive("b3", *Array(s.maxMessageCount) { "$it" })
    s.appendLocalTip(Barrage(textContent = "tip"))
    receive("b3", "last")
    val list = s.messageList.value.map { it.textContent }
    assertEquals("1000 [2, tip, last]", "${list.size} ${listOf(list[0]) + list.takeLast(2)}")
  }

  @Test fun didLeaveRoomResetsAndStopsListening() {
    val s = enter("b4")
    receive("b4", "a")
    customAndBan(s, "b4")
    s.didLeaveRoom("b4")
    receive("b4", "b")
    assertEquals("[] true", s.state())
  }
}

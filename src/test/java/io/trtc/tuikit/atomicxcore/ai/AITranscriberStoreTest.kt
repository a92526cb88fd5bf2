package io.trtc.tuikit.atomicxcore.ai

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.ai.*
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class AITranscriberStoreTest : CompletionHandler {
  val out = mutableListOf<String>()
  override fun onSuccess() { out += "ok" }
  override fun onFailure(code: Int, desc: String) { out += "$code" }
  val got = mutableListOf<String>()
  val listener = object : AITranscriberStoreListener() {
    override fun onRealtimeTranscriberStarted(roomID: String, transcriberRobotID: String) { got += "start $roomID" }
    override fun onRealtimeTranscriberStopped(roomID: String, transcriberRobotID: String, reason: Int) { got += "stop" }
    override fun onRealtimeTranscriberError(roomID: String, transcriberRobotID: String, code: Int, message: String) { got += message }
    override fun onReceiveTranscriberMessage(roomID: String, message: TranscriberMessage) { got += message.sourceText }
  }
  val store = AITranscriberStore.shared
  val state = store.transcriberState
  val observers = TUIRoomEngine.sharedInstance().observers

  @Before fun setUp() {
    store.stopRealtimeTranscriber(null)
    store.addAITranscriberListener(listener)
  }

  @After fun tearDown() = store.removeAITranscriberListener(listener)

  @Test fun startsTranscribesUpdatesAndStops() {
    store.startRealtimeTranscriber(TranscriberConfig("ai1", SourceLanguage.ENGLISH), this)
    val robot = state.transcriberRobotID.value
    observers.forEach {
      it.onReceiveTranscriberMessage("ai1", "u1", "hello", true)
      it.onRealtimeTranscriberError("ai1", robot, 1, "lag")
    }
    assertEquals(TranscriberMessage("u1", "hello", true), state.messageList.value.last())
    store.updateRealtimeTranscriber(TranscriberConfig("ai1", SourceLanguage.JAPANESE), this)
    store.stopRealtimeTranscriber(this)
    assertEquals("[ok, ok, ok] [start ai1, hello, lag, stop] lag true ",
      "$out $got ${state.errorMessage.value} ${robot != ""} ${state.transcriberRobotID.value}")
  }

  @Test fun refusedStopFailsAndKeepsTheState() {
    observers.forEach { it.onRealtimeTranscriberStarted("ai2", "gone") } // the engine runs none
    store.stopRealtimeTranscriber(this)
    assertEquals("[-1] [start ai2] gone", "$out $got ${state.transcriberRobotID.value}")
  }

  @Test fun removedListenerGetsNothing() {
    store.removeAITranscriberListener(listener)
    store.startRealtimeTranscriber(TranscriberConfig("ai3"), null)
    observers.forEach { it.onReceiveTranscriberMessage("ai3", "u", "hi", false) }
    store.stopRealtimeTranscriber(null)
    assertEquals(listOf<String>(), got)
  }
}

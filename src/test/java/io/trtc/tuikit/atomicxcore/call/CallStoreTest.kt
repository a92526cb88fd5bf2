package io.trtc.tuikit.atomicxcore.call

import com.tencent.cloud.tuikit.engine.call.TUICallDefine.*
import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.call.*
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType.*
import io.trtc.tuikit.atomicxcore.api.call.CallParams
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreImpl
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class CallStoreTest : CompletionHandler {
  val out = mutableListOf<String>()
  override fun onSuccess() { out += "ok" }
  override fun onFailure(code: Int, desc: String) { out += "$code" }
  val store = CallStore.shared
  val state = store.observerState
  val engine = TUICallEngine.createInstance(RuntimeEnvironment.getApplication())
  val active get() = state.activeCall.value

  // AUTO mirrors the front camera, except under CALL focus.
  fun focusIsCall() = DeviceStoreImpl.shared().run {
    switchMirror(MirrorType.AUTO)
    switchCamera(true)
    !TUIRoomEngine.sharedInstance().trtcCloud.encoderMirror
  }

  @After fun hangUp() = store.hangup(null)

  @Test fun callsHangsUpAndKeepsRecentCalls() {
    store.calls(listOf("bob", "carol"), VIDEO, CallParams(), this)
    store.invite(listOf("dave"), CallParams(), this)
    val call = active!!
    store.hangup(this)
    store.calls(emptyList(), AUDIO, CallParams(), this)
    store.queryRecentCalls("", 1, this)
    assertEquals("[bob, carol, dave] null [ok, ok, ok, -2, ok]", "${call.participantIds} $active $out")
    assertEquals(listOf(call) to call.callId, state.recentCalls.value to state.recentCallsCursor.value)
    store.deleteRecentCalls(listOf(call.callId), null)
    assertEquals(listOf<CallInfo>(), state.recentCalls.value)
  }

  @Test fun listenersGetReceivedStartedEnded() {
    val got = mutableListOf<String>()
    val listener = object : CallListener() {
      override fun onCallReceived(callId: String, mediaType: CallMediaType, userData: String) { got += "$callId $mediaType $userData" }
      override fun onCallStarted(callId: String, mediaType: CallMediaType) { got += "$callId $mediaType" }
      override fun onCallEnded(callId: String, mediaType: CallMediaType, reason: CallEndReason, userId: String) { got += "$callId $reason $userId" }
    }
    store.addListener(listener)
    val id = engine.receiveCall("alice", MediaType.AUDIO, "hi")
    store.accept(null)
    engine.endCall(EndReason.HANGUP, "alice")
    store.removeListener(listener)
    assertEquals("[$id AUDIO hi, $id AUDIO, $id HANGUP alice] null", "$got $active")
  }

  @Test fun deviceFocusFollowsTheCall() {
    store.calls(listOf("frank"), VIDEO, CallParams(), null)
    val focus = mutableListOf(focusIsCall())
    store.hangup(null)
    focus += focusIsCall()
    engine.receiveCall("gina", MediaType.VIDEO, "")
    assertEquals(listOf(true, false, true), focus + focusIsCall())
  }
}

/*
 * Robolectric tests of the shared call store. Calls, invites and hangups report through Outcome,
 * incoming calls and remote hangups are driven through the call engine instance, and state is read
 * from observerState. focusIsCall infers the device focus owner from camera mirroring, so a test
 * can check that focus follows a call's lifetime. @After hangs up so no active call carries into
 * the next test.
 */
package io.trtc.tuikit.atomicxcore.call

import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.Outcome
import io.trtc.tuikit.atomicxcore.api.call.CallEndReason
import io.trtc.tuikit.atomicxcore.api.call.CallInfo
import io.trtc.tuikit.atomicxcore.api.call.CallListener
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType
import io.trtc.tuikit.atomicxcore.api.call.CallParams
import io.trtc.tuikit.atomicxcore.api.call.CallStore
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallStoreTest {
    private val store = CallStore.shared
    private val state = store.observerState
    /**
     * Built from the application context and used to deliver an incoming call and to end it from
     * the far side.
     */
    private val engine = TUICallEngine.createInstance(RuntimeEnvironment.getApplication())
    private fun activeCall() = state.activeCall.value

    // AUTO mirrors the front camera, except under CALL focus.
    private fun focusIsCall() = DeviceStoreImpl.shared().run {
        switchMirror(MirrorType.AUTO)
        switchCamera(true)
        !TUIRoomEngine.sharedInstance().trtcCloud.encoderMirror
    }

    // CallStore.shared outlives the test.
    @After
    fun hangUp() = store.hangup(null)

    @Test
    fun callsHangsUpAndKeepsRecentCalls() {
        val called = Outcome().also { store.calls(listOf("bob", "carol"), CallMediaType.VIDEO, CallParams(), it) }
        val invited = Outcome().also { store.invite(listOf("dave"), CallParams(), it) }
        // The call is captured before hangup, since hangup clears the active call.
        val call = activeCall()!!
        val hungUp = Outcome().also { store.hangup(it) }
        // An empty callee list is rejected with -2.
        val calledNobody = Outcome().also { store.calls(emptyList(), CallMediaType.AUDIO, CallParams(), it) }
        // An empty cursor and count 1 ask for a one-entry first page; it returns the call just
        // ended and sets the cursor to its callId.
        val queried = Outcome().also { store.queryRecentCalls("", 1, it) }
        // Invited users are appended after the original callees.
        assertEquals(listOf("bob", "carol", "dave"), call.participantIds)
        assertNull(activeCall())
        assertEquals(listOf("ok", "ok", "ok", -2, "ok"), listOf(called, invited, hungUp, calledNobody, queried).map { it.value })
        assertEquals(listOf(call), state.recentCalls.value)
        assertEquals(call.callId, state.recentCallsCursor.value)
        // Deleting by ID removes the only entry, which leaves the list empty.
        store.deleteRecentCalls(listOf(call.callId), null)
        assertEquals(listOf<CallInfo>(), state.recentCalls.value)
    }

    @Test
    fun listenersGetReceivedStartedEnded() {
        val events = mutableListOf<String>()
        val listener = object : CallListener() {
            override fun onCallReceived(callId: String, mediaType: CallMediaType, userData: String) { events += "$callId $mediaType $userData" }
            override fun onCallStarted(callId: String, mediaType: CallMediaType) { events += "$callId $mediaType" }
            override fun onCallEnded(callId: String, mediaType: CallMediaType, reason: CallEndReason, userId: String) { events += "$callId $reason $userId" }
        }
        store.addListener(listener)
        // receiveCall returns the new call's ID, which every expected event string uses.
        val callId = engine.receiveCall("alice", TUICallDefine.MediaType.AUDIO, "hi")
        store.accept(null)
        // The far side hangs up, and the reason and user ID are passed on to the listener.
        engine.endCall(TUICallDefine.EndReason.HANGUP, "alice")
        store.removeListener(listener)
        assertEquals(listOf("$callId AUDIO hi", "$callId AUDIO", "$callId HANGUP alice"), events)
        assertNull(activeCall())
    }

    @Test
    fun deviceFocusFollowsTheCall() {
        store.calls(listOf("frank"), CallMediaType.VIDEO, CallParams(), null)
        val inCall = focusIsCall()
        store.hangup(null)
        val afterHangup = focusIsCall()
        engine.receiveCall("gina", TUICallDefine.MediaType.VIDEO, "")
        // Focus is CALL during an outgoing call, leaves CALL after hangup, and is CALL again once
        // a call is received.
        assertEquals(listOf(true, false, true), listOf(inCall, afterHangup, focusIsCall()))
    }
}

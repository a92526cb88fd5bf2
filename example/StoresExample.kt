// The library's example: app code calling each store, printing what the jobs return. Engines and
// servers are the stand-ins in stubs/; where a server would deliver an event, this example plays it.
// Run: see README.

import android.Manifest
import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStoreListener
import io.trtc.tuikit.atomicxcore.api.ai.SourceLanguage
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberConfig
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberMessage
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.call.CallEndReason
import io.trtc.tuikit.atomicxcore.api.call.CallListener
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType
import io.trtc.tuikit.atomicxcore.api.call.CallParams
import io.trtc.tuikit.atomicxcore.api.call.CallStore
import io.trtc.tuikit.atomicxcore.api.device.AudioChangerType
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.AudioReverbType
import io.trtc.tuikit.atomicxcore.api.device.AudioRoute
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomCall
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomListener
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore
import io.trtc.tuikit.atomicxcore.impl.common.RoomListener as RoomEntryHooks
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomStoreImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Runs as one Robolectric test, which provides the application context, the main looper and
 * permission shadows. The stores used are shared instances, so anything one section leaves set is
 * still set when the next section starts.
 */
@RunWith(RobolectricTestRunner::class)
class StoresExample {

    @Test
    fun run() {
        // The order matters because the sections share stores. For example, push() starts right
        // after login()'s last attempt, which was bob's login with an empty sig.
        login()
        push()
        barrage()
        devices()
        audioEffects()
        transcriber()
        calls()
        roomEvents()
    }

    /**
     * Work posted to the main looper runs only when this is called. Sections call it after
     * delivering events and before reading state that the posted work changes.
     */
    private fun idle() = ShadowLooper.idleMainLooper()

    private fun login() {
        println("== login")
        // This is the same instance that push() uses later.
        val store = LoginStore.shared
        val context = RuntimeEnvironment.getApplication()
        store.login(context, 1400000001, "alice", "sig-alice", printing("login alice"))
        // Reads the state right after login returns; the print shows whatever the call had set by
        // then.
        println("login: status=${store.loginState.loginStatus.value}, profile=${store.loginState.userProfile.value}")
        // Only nickname and avatarURL are non-null, so only those two fields of the stored profile
        // are meant to change. The next line prints the merged result.
        store.setSelfInfo(UserProfile("alice", nickname = "Alice", avatarURL = "https://example.com/alice.png"), printing("setSelfInfo"))
        println("login: merged profile=${store.loginState.userProfile.value}")
        store.logout(printing("logout"))
        println("login: status=${store.loginState.loginStatus.value}")
        // The handler prints whichever outcome the empty userSig gets, and the store is left in
        // that state for push().
        store.login(context, 1400000001, "bob", "", printing("login bob with an empty sig"))
    }


    private fun push() {
        println("== offline push")
        val store = LoginStore.shared
        // Not logged in yet: the config waits for LOGINED. The Robolectric device is no vendor brand, so FCM is used.
        store.setCertificateID(mapOf("fcmCertificateId" to "12345"))
        // A null callback means this login's result is not printed.
        store.login(RuntimeEnvironment.getApplication(), 1400000001, "alice", "sig-alice", null)
        // Lets any work the login queued on the main looper run before the push config is read.
        idle()
        // pushConfig may be null, which is why the print below uses safe calls.
        val config = V2TIMManager.getOfflinePushManager().pushConfig
        println("push: IM holds certId=${config?.certId}, token=${config?.token}")
        // Logs out without a handler, so nothing is printed for it.
        store.logout(null)
    }


    private fun barrage() {
        println("== barrage")
        val store = BarrageStore.create("live_001")
        // Dispatchers.Main posts the coroutine's start to the main looper. Collection therefore
        // begins at the first idle() below, which is still before the custom message is delivered.
        val collector = CoroutineScope(Dispatchers.Main).launch {
            store.customMessageEvent.collect { println("custom message event: $it") }
        }
        store.sendTextMessage("hello everyone", mapOf("color" to "red"), printing("sendTextMessage"))
        store.sendCustomMessage("gift", "{\"giftId\":7}", printing("sendCustomMessage"))
        // Appended locally without sending; it should still appear in messageList.
        store.appendLocalTip(Barrage(liveId = "live_001", textContent = "Welcome! Be kind in the chat."))
        // What room entry does before the room is entered.
        (store as RoomEntryHooks).beforeEnterRoom("live_001")
        // The room server delivers two messages (one for another room), a custom one, and a mute.
        val engine = TUIRoomEngine.sharedInstance()
        // One message is sent per room, so the final messageList shows whether the live_001 store
        // kept the live_002 message.
        for (roomId in listOf("live_001", "live_002")) {
            val message = TUIRoomDefine.RoomTextMessage().apply {
                this.roomId = roomId
                sender = TUIRoomDefine.UserInfo("alice", "Alice", "")
                textContent = "hi from $roomId"
            }
            // Calls every observer registered on the shared room engine directly. Any store that
            // added an observer to that engine receives the message.
            engine.observers.forEach { it.onReceiveTextMessage(message) }
        }
        idle()
        val custom = TUIRoomDefine.RoomCustomMessage().apply {
            roomId = "live_001"
            businessId = "like"
            data = "1"
        }
        engine.observers.forEach { it.onReceiveCustomMessage(custom) }
        // Disables sending for all users of live_001; the result is read back at the end as
        // allowSendMessage.
        engine.observers.forEach { it.onSendMessageForAllUserDisableChanged("live_001", true) }
        idle()
        // Cancelled after the last idle() so the collector has already had its chance to print the
        // custom event.
        collector.cancel()
        // Only textContent is printed, and a custom barrage's textContent defaults to "". So the
        // custom message and the mute show nothing readable here.
        println("messageList: ${store.barrageState.messageList.value.map { it.textContent }}")
        println("allowSendMessage: ${store.barrageState.allowSendMessage.value}")
    }


    private fun devices() {
        println("== devices")
        val devices = DeviceStoreImpl.shared()
        val state = devices.deviceState
        // Called before any permission is granted; the status and error printed next show how the
        // store reacts to that.
        devices.openLocalCamera(true, printing("openLocalCamera before the CAMERA permission"))
        println("camera: ${state.cameraStatus.value}, error: ${state.cameraError.value}")
        // Grants both permissions on the Robolectric application, so every open call after this
        // runs with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        devices.openLocalCamera(true, printing("openLocalCamera(front)"))
        devices.openLocalMicrophone(printing("openLocalMicrophone"))
        devices.setCaptureVolume(80)
        devices.setOutputVolume(60)
        devices.setAudioRoute(AudioRoute.EARPIECE)
        devices.switchMirror(MirrorType.ENABLE)
        devices.updateVideoQuality(VideoQuality.QUALITY_1080P)
        // The camera was opened facing front, so isFrontCamera in the print below shows the effect
        // of this switch.
        devices.switchCamera(false)
        printDeviceState()
        // Comparing the two prints shows which fields reset returns to their starting values.
        devices.reset()
        println("after reset:")
        printDeviceState()
    }


    private fun audioEffects() {
        println("== audio effects")
        val effects = AudioEffectStore.shared()
        // KTV carries value 1 and CHILD carries value 1; these are the numbers handed to the audio
        // effect manager.
        effects.setAudioReverbType(AudioReverbType.KTV)
        effects.setAudioChangerType(AudioChangerType.CHILD)
        effects.setVoiceEarMonitorEnable(true)
        effects.setVoiceEarMonitorVolume(70)
        printAudioEffectState()
        effects.reset()
        println("after reset:")
        printAudioEffectState()
    }


    private fun transcriber() {
        println("== AI transcription")
        val store = AITranscriberStore.shared
        // Registered before start, so the listener hears every transcriber event delivered after
        // this point.
        store.addAITranscriberListener(object : AITranscriberStoreListener() {
            override fun onRealtimeTranscriberStarted(roomID: String, transcriberRobotID: String) =
                println("started: room=$roomID robot=$transcriberRobotID")

            override fun onRealtimeTranscriberStopped(roomID: String, transcriberRobotID: String, reason: Int) =
                println("stopped: room=$roomID robot=$transcriberRobotID reason=$reason")

            override fun onReceiveTranscriberMessage(roomID: String, message: TranscriberMessage) =
                println("message: room=$roomID $message")
        })
        // The store sends the config to the room engine as a JSON command. The handler reports
        // only whether the engine accepted it.
        store.startRealtimeTranscriber(TranscriberConfig("room_ai", SourceLanguage.CHINESE), printing("startRealtimeTranscriber"))
        // The transcription server recognises two sentences.
        val engine = TUIRoomEngine.sharedInstance()
        // Both events are marked completed. In AITranscriberStoreImpl, each received message is
        // appended to messageList.
        engine.observers.forEach { it.onReceiveTranscriberMessage("room_ai", "alice", "大家好", true) }
        engine.observers.forEach { it.onReceiveTranscriberMessage("room_ai", "bob", "let's begin", true) }
        store.updateRealtimeTranscriber(TranscriberConfig("room_ai", SourceLanguage.ENGLISH), printing("updateRealtimeTranscriber"))
        // Stop carries no config, so in AITranscriberStoreImpl its params object is empty.
        store.stopRealtimeTranscriber(printing("stopRealtimeTranscriber"))
        val state = store.transcriberState
        // The robot ID changes only when a started or stopped event arrives, not when a command
        // completes. This print shows what the events above left.
        println("robot: '${state.transcriberRobotID.value}', messages: ${state.messageList.value.size}")
    }


    private fun calls() {
        println("== calls")
        val calls = CallStore.shared
        // Added before any call, so the listener hears every call event that follows.
        calls.addListener(object : CallListener() {
            override fun onCallReceived(callId: String, mediaType: CallMediaType, userData: String) =
                println("call received: $callId $mediaType userData=$userData")

            override fun onCallStarted(callId: String, mediaType: CallMediaType) = println("call started: $callId $mediaType")

            override fun onCallEnded(callId: String, mediaType: CallMediaType, reason: CallEndReason, userId: String) =
                println("call ended: $callId $mediaType $reason by '$userId'")
        })
        calls.calls(listOf("bob", "carol"), CallMediaType.VIDEO, CallParams(timeout = 45), printing("calls(bob, carol)"))
        // Read straight after calls returns, before any remote event.
        println("active call: ${calls.observerState.activeCall.value}")
        calls.hangup(printing("hangup"))
        println("active call: ${calls.observerState.activeCall.value}")
        // The other side: dave calls, then hangs up after this user accepts.
        val engine = TUICallEngine.createInstance(RuntimeEnvironment.getApplication())
        engine.receiveCall("dave", TUICallDefine.MediaType.AUDIO, "standup")
        calls.accept(printing("accept"))
        // CallInfo.callerId is "" for a call this user made, so this print tells an incoming call
        // from an outgoing one.
        println("active call: ${calls.observerState.activeCall.value}")
        engine.endCall(TUICallDefine.EndReason.HANGUP, "dave")
        // Fills recentCalls with one page; the cursor for the next page lands in
        // recentCallsCursor.
        calls.queryRecentCalls("", 10, printing("queryRecentCalls"))
        println("recent calls: ${calls.observerState.recentCalls.value.map { it.callId }}")
        // first() requires the query above to have filled at least one call. On an empty list it
        // throws NoSuchElementException.
        calls.deleteRecentCalls(listOf(calls.observerState.recentCalls.value.first().callId), printing("deleteRecentCalls"))
        println("recent calls: ${calls.observerState.recentCalls.value.map { it.callId }}")
        // An empty callee list; the handler prints whatever the store answers.
        calls.calls(emptyList(), CallMediaType.AUDIO, CallParams(), printing("calls(nobody)"))
    }


    private fun roomEvents() {
        println("== room events")
        // Registered on the shared room store before any invitation arrives.
        RoomStoreImpl.shared.addRoomListener(object : RoomListener() {
            override fun onCallReceived(roomInfo: RoomInfo, call: RoomCall, extensionInfo: String) =
                println("room listener: call received $roomInfo $call '$extensionInfo'")

            override fun onCallCancelled(roomInfo: RoomInfo, call: RoomCall) =
                println("room listener: call cancelled ${roomInfo.roomID} by ${call.caller.userID}")

            override fun onAddedToScheduledRoom(roomInfo: RoomInfo) = println("room listener: added to scheduled $roomInfo")
        })
        // Listens on the room_9 store; create returns the same store for the same ID.
        RoomParticipantStore.create("room_9").addRoomParticipantListener(object : RoomParticipantListener() {
            override fun onDeviceRequestReceived(request: DeviceRequestInfo) = println("participant listener: request $request")
        })
        // The signalling server delivers an invitation, its cancellation, a scheduled room and a request.
        val engine = TUIRoomEngine.sharedInstance()
        val room = TUIRoomDefine.RoomInfo("room_9", "Weekly sync", "erin")
        val invitation = TUIConferenceInvitationManager.Invitation(
            TUIRoomDefine.UserInfo("erin", "Erin", ""), TUIRoomDefine.UserInfo("bob", "Bob", ""))
        // Every invitation-manager observer receives erin inviting bob, with the extension text.
        // The RoomListener above prints whatever this leads to.
        engine.conferenceInvitationManager.observers.forEach { it.onReceiveInvitation(room, invitation, "agenda attached") }
        engine.conferenceInvitationManager.observers.forEach { it.onInvitationCancelled(room, invitation) }
        val scheduled = TUIConferenceListManager.ConferenceInfo(TUIRoomDefine.RoomInfo("room_10", "Review", "erin"), 1767225600)
        // Scheduled rooms arrive through the conference list manager rather than the room engine
        // itself.
        engine.conferenceListManager.observers.forEach { it.onConferenceScheduled(scheduled) }
        val request = TUIRoomDefine.Request("req_1", TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_CAMERA, "frank", 1767225600)
        // The participant listener registered for room_9 prints any DeviceRequestInfo that this
        // request yields.
        engine.observers.forEach { it.onRequestReceived(request) }
    }

    /**
     * Builds a fresh handler per call, labelled with the given name, so each printed outcome names
     * the call it belongs to.
     */
    private fun printing(name: String) = object : CompletionHandler {
        override fun onSuccess() = println("$name: success")

        override fun onFailure(code: Int, desc: String) = println("$name: failed code=$code, desc=$desc")
    }

    /**
     * Reads the state through DeviceStoreImpl.shared() on every print rather than keeping a
     * reference.
     */
    private fun printDeviceState() = with(DeviceStoreImpl.shared().deviceState) {
        println("camera=${cameraStatus.value} front=${isFrontCamera.value} mirror=${mirrorType.value} quality=${videoQuality.value} " +
            "microphone=${microphoneStatus.value} captureVolume=${captureVolume.value} outputVolume=${outputVolume.value} route=${audioRoute.value}")
    }

    private fun printAudioEffectState() = with(AudioEffectStore.shared().audioEffectState) {
        println("reverb=${audioReverbType.value} changer=${audioChangerType.value} earMonitor=${isEarMonitorOpened.value} earMonitorVolume=${earMonitorVolume.value}")
    }
}

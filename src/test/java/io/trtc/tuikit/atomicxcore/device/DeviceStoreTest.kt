/*
 * Robolectric tests of the shared device store and the audio effect store. Where needed, each test
 * grants Android permissions through the Robolectric shadow, calls store methods, and checks both
 * the store's state flows and the values held by the room engine, its TRTC cloud or the call
 * engine. The focus owner decides which engine receives device calls, and setFocus also reapplies
 * microphone quality. Network quality callbacks are driven through the listener list of the
 * relevant TRTC cloud. Because the stores are singletons, @After clears focus and resets the
 * device store.
 */
package io.trtc.tuikit.atomicxcore.device

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.extension.TUIRoomDeviceManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.trtc.TRTCCloudDef
import io.trtc.tuikit.atomicxcore.Outcome
import io.trtc.tuikit.atomicxcore.api.device.AudioChangerType
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.AudioReverbType
import io.trtc.tuikit.atomicxcore.api.device.AudioRoute
import io.trtc.tuikit.atomicxcore.api.device.DeviceError
import io.trtc.tuikit.atomicxcore.api.device.DeviceFocusOwner
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceStoreTest {
    private val store = DeviceStoreImpl.shared()
    private val state = store.deviceState
    private val room = TUIRoomEngine.sharedInstance()
    private val audioEffectManager = room.trtcCloud.audioEffectManager

    /**
     * Tests that skip this grant get a refused open, as refusedOpenLeavesCameraOffWithError shows.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /**
     * Camera, microphone and screen share are checked together: all three state values must equal
     * status, and the room engine's three flags must be true exactly when status is ON.
     */
    private fun assertDevices(status: DeviceStatus, isFrontCamera: Boolean, volumes: List<Int>, route: AudioRoute, quality: VideoQuality) {
        assertEquals(listOf(status, status, status), listOf(state.cameraStatus, state.microphoneStatus, state.screenShareStatus).map { it.value })
        assertEquals(isFrontCamera, state.isFrontCamera.value)
        assertEquals(volumes, listOf(state.captureVolume.value, state.outputVolume.value))
        assertEquals(route, state.audioRoute.value)
        assertEquals(quality, state.videoQuality.value)
        val opened = status == DeviceStatus.ON
        assertEquals(listOf(opened, opened, opened), listOf(room.cameraOpened, room.microphoneOpened, room.screenSharing))
    }

    /**
     * engineTypes is the pair of raw reverb and changer integers held by the TRTC audio effect
     * manager.
     */
    private fun assertEffects(reverb: AudioReverbType, changer: AudioChangerType, earMonitor: Boolean, volume: Int, engineTypes: List<Int>) {
        val effects = AudioEffectStore.shared().audioEffectState
        assertEquals(reverb, effects.audioReverbType.value)
        assertEquals(changer, effects.audioChangerType.value)
        assertEquals(earMonitor, effects.isEarMonitorOpened.value)
        assertEquals(volume, effects.earMonitorVolume.value)
        assertEquals(engineTypes, listOf(audioEffectManager.reverbType, audioEffectManager.changerType))
        assertEquals(earMonitor, audioEffectManager.earMonitorEnabled)
        assertEquals(volume, audioEffectManager.earMonitorVolume)
    }

    // DeviceStoreImpl.shared() outlives the test.
    @After
    fun tearDown() {
        store.setFocus(DeviceFocusOwner.NONE)
        store.reset()
    }

    @Test
    fun drivesTheDevicesAndResets() {
        grant(CAMERA, RECORD_AUDIO)
        val cameraOpened = Outcome().also { store.openLocalCamera(true, it) }
        val microphoneOpened = Outcome().also { store.openLocalMicrophone(it) }
        // Screen share takes no handler, so its result shows only in state and in the engine flag.
        store.startScreenShare()
        store.switchCamera(false)
        store.setCaptureVolume(30)
        store.setOutputVolume(40)
        store.setAudioRoute(AudioRoute.EARPIECE)
        store.updateVideoQuality(VideoQuality.QUALITY_1080P)
        assertEquals(listOf("ok", "ok"), listOf(cameraOpened, microphoneOpened).map { it.value })
        assertDevices(DeviceStatus.ON, false, listOf(30, 40), AudioRoute.EARPIECE, VideoQuality.QUALITY_1080P)
        // Both volumes reach the TRTC cloud unchanged, as capture and playout volume.
        assertEquals(listOf(30, 40), listOf(room.trtcCloud.captureVolume, room.trtcCloud.playoutVolume))
        assertEquals(TUIRoomDeviceManager.AudioRoute.EARPIECE, room.mediaDeviceManager.audioRoute)
        assertEquals(TUIRoomDefine.VideoQuality.Q_1080P, room.videoQuality)
        // After reset, all three devices are off, with the front camera, volumes of 100, the
        // speakerphone and 720P.
        store.reset()
        assertDevices(DeviceStatus.OFF, true, listOf(100, 100), AudioRoute.SPEAKERPHONE, VideoQuality.QUALITY_720P)
    }

    @Test
    fun autoMirrorsOnlyTheFrontCamera() {
        // AUTO does not fix the mirror setting; the encoder mirror follows each camera switch.
        store.switchMirror(MirrorType.AUTO)
        store.switchCamera(true)
        assertTrue(room.trtcCloud.encoderMirror)
        store.switchCamera(false)
        assertFalse(room.trtcCloud.encoderMirror)
    }

    @Test
    fun callFocusUsesTheCallEngine() {
        grant(CAMERA, RECORD_AUDIO)
        val call = TUICallEngine.createInstance(RuntimeEnvironment.getApplication())
        // The lambda reads the flags each time it is called, so the same check works before and
        // after closing.
        val opened = { listOf(call.cameraOpened, call.microphoneOpened, room.cameraOpened, room.microphoneOpened) }
        store.setFocus(DeviceFocusOwner.CALL)
        store.openLocalCamera(true, null)
        store.openLocalMicrophone(null)
        // Under CALL focus the call engine opens the devices, and the room engine stays closed.
        assertEquals(listOf(true, true, false, false), opened())
        store.closeLocalCamera()
        store.closeLocalMicrophone()
        assertEquals(listOf(false, false, false, false), opened())
        // The values pass through unchanged: user alice with quality 2 becomes NetworkInfo alice,
        // 2.
        call.getTRTCCloudInstance().listeners.forEach { it.onNetworkQuality(TRTCCloudDef.TRTCQuality("alice", 2), ArrayList()) }
        assertEquals(NetworkInfo("alice", 2), state.networkInfo.value)
    }

    @Test
    fun setFocusReappliesMicQuality() {
        grant(RECORD_AUDIO)
        store.openLocalMicrophone(null)
        // With the microphone open, each setFocus changes the room's audio quality at once: LIVE
        // gives MUSIC and Room gives SPEECH.
        val qualities = listOf(DeviceFocusOwner.LIVE, DeviceFocusOwner.Room).map { store.setFocus(it); room.audioQuality }
        store.closeLocalMicrophone()
        // The microphone is now closed, so switching back to LIVE leaves the quality at SPEECH.
        store.setFocus(DeviceFocusOwner.LIVE)
        assertEquals(listOf(TUIRoomDefine.AudioQuality.MUSIC, TUIRoomDefine.AudioQuality.SPEECH), qualities)
        assertEquals(TUIRoomDefine.AudioQuality.SPEECH, room.audioQuality)
        // Focus is LIVE here, so network quality comes from the room engine's TRTC cloud
        // listeners.
        room.trtcCloud.listeners.forEach { it.onNetworkQuality(TRTCCloudDef.TRTCQuality("bob", 1), ArrayList()) }
        assertEquals(NetworkInfo("bob", 1), state.networkInfo.value)
    }

    @Test
    fun refusedOpenLeavesCameraOffWithError() {
        val opened = Outcome().also { store.openLocalCamera(true, it) }
        // This test grants nothing, so the open is refused with -3.
        assertEquals(-3, opened.value)
        assertEquals(DeviceStatus.OFF, state.cameraStatus.value)
        assertEquals(DeviceError.NO_SYSTEM_PERMISSION, state.cameraError.value)
    }

    @Test
    fun audioEffectsApplyAndReset() {
        val effects = AudioEffectStore.shared()
        effects.setAudioReverbType(AudioReverbType.SMALL_ROOM)
        effects.setAudioChangerType(AudioChangerType.MAN)
        effects.setVoiceEarMonitorEnable(true)
        effects.setVoiceEarMonitorVolume(60)
        // For these choices the engine holds 2 and 3, and after reset it holds 0 and 0.
        assertEffects(AudioReverbType.SMALL_ROOM, AudioChangerType.MAN, true, 60, listOf(2, 3))
        effects.reset()
        assertEffects(AudioReverbType.NONE, AudioChangerType.NONE, false, 100, listOf(0, 0))
    }
}

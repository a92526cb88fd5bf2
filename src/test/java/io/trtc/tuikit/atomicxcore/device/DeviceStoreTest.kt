package io.trtc.tuikit.atomicxcore.device

import android.Manifest.permission.*
import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.*
import io.trtc.tuikit.atomicxcore.api.device.DeviceFocusOwner.*
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreImpl
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication

@RunWith(RobolectricTestRunner::class)
class DeviceStoreTest : CompletionHandler {
  val out = mutableListOf<String>()
  override fun onSuccess() { out += "ok" }
  override fun onFailure(code: Int, desc: String) { out += "$code" }
  val d = DeviceStoreImpl.shared()
  val room = TUIRoomEngine.sharedInstance()
  val m = room.trtcCloud.audioEffectManager
  fun grant(vararg p: String) = Shadows.shadowOf(getApplication()).grantPermissions(*p)
  fun state() = d.deviceState.run { listOf(cameraStatus, microphoneStatus, screenShareStatus, isFrontCamera, captureVolume,
    outputVolume, audioRoute, videoQuality).map { it.value } } + room.run { listOf(cameraOpened, microphoneOpened, screenSharing) }

  @After fun tearDown() {
    d.setFocus(NONE)
    d.reset()
  }

  @Test fun drivesTheDevicesAndResets() {
    grant(CAMERA, RECORD_AUDIO)
    d.openLocalCamera(true, this)
    d.openLocalMicrophone(this)
    d.startScreenShare()
    d.switchCamera(false)
    d.setCaptureVolume(30)
    d.setOutputVolume(40)
    d.setAudioRoute(AudioRoute.EARPIECE)
    d.updateVideoQuality(VideoQuality.QUALITY_1080P)
    assertEquals("[ok, ok] [ON, ON, ON, false, 30, 40, EARPIECE, QUALITY_1080P, true, true, true] 30 40 EARPIECE Q_1080P",
      "$out ${state()} ${room.trtcCloud.captureVolume} ${m.captureVolume} ${room.mediaDeviceManager.audioRoute} ${room.videoQuality}")
    d.reset()
    assertEquals("[OFF, OFF, OFF, true, 100, 100, SPEAKERPHONE, QUALITY_720P, false, false, false]", "${state()}")
  }

  @Test fun autoMirrorsOnlyTheFrontCamera() {
    d.switchMirror(MirrorType.AUTO)
    d.switchCamera(true)
    assertTrue(room.trtcCloud.encoderMirror)
    d.switchCamera(false)
    assertFalse(room.trtcCloud.encoderMirror)
  }

  @Test fun callFocusUsesTheCallEngine() {
    grant(CAMERA, RECORD_AUDIO)
    val call = TUICallEngine.createInstance(getApplication())
    val opened = { listOf(call.cameraOpened, call.microphoneOpened, room.cameraOpened, room.microphoneOpened) }
    d.setFocus(CALL)
    d.openLocalCamera(true, null)
    d.openLocalMicrophone(null)
    val open = opened()
    d.closeLocalCamera()
    d.closeLocalMicrophone()
    assertEquals("[true, true, false, false] [false, false, false, false]", "$open ${opened()}")
  }

  @Test fun setFocusReappliesMicQuality() {
    grant(RECORD_AUDIO)
    d.openLocalMicrophone(null)
    val qualities = listOf(LIVE, Room).map { d.setFocus(it); room.audioQuality }
    d.closeLocalMicrophone()
    d.setFocus(LIVE)
    assertEquals("[MUSIC, SPEECH] SPEECH", "$qualities ${room.audioQuality}")
  }

  @Test fun refusedOpenLeavesCameraOffWithError() {
    d.openLocalCamera(true, this)
    assertEquals("[-3] OFF NO_SYSTEM_PERMISSION", d.deviceState.run { "$out ${cameraStatus.value} ${cameraError.value}" })
  }

  @Test fun audioEffectsApplyAndReset() {
    val fx = AudioEffectStore.shared()
    val state = { fx.audioEffectState.run { listOf(audioReverbType, audioChangerType, isEarMonitorOpened, earMonitorVolume).map { it.value } } +
      m.run { listOf(reverbType, changerType, earMonitorEnabled, earMonitorVolume) } }
    fx.setAudioReverbType(AudioReverbType.SMALL_ROOM)
    fx.setAudioChangerType(AudioChangerType.MAN)
    fx.setVoiceEarMonitorEnable(true)
    fx.setVoiceEarMonitorVolume(60)
    assertEquals("[SMALL_ROOM, MAN, true, 60, 2, 3, true, 60]", "${state()}")
    fx.reset()
    assertEquals("[NONE, NONE, false, 100, 0, 0, false, 100]", "${state()}")
  }
}

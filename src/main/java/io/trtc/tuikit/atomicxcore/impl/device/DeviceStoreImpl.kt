/*
 * Holds the local device state (microphone, camera, screen share, volumes, audio route, mirror,
 * video quality, network) in state flows that are exposed together through one DeviceState, and
 * sends each device command to either the call engine or the shared room engine. The choice
 * depends on the focus owner set by setFocus. Room-path opens pass this store and the caller's
 * handler to callback objects, so their result arrives later. Call-path camera opens set the state
 * at once. setFocus also moves the TRTC listener between the two engines' clouds. reset restores
 * the defaults by calling the public setters one after another.
 */
package io.trtc.tuikit.atomicxcore.impl.device

import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.extension.TUIRoomDeviceManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.liteav.base.ContextUtils
import com.tencent.trtc.TRTCCloudDef

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.AudioRoute
import io.trtc.tuikit.atomicxcore.api.device.DeviceError
import io.trtc.tuikit.atomicxcore.api.device.DeviceFocusOwner
import io.trtc.tuikit.atomicxcore.api.device.DeviceState
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo
import io.trtc.tuikit.atomicxcore.api.device.NetworkType
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality
import io.trtc.tuikit.atomicxcore.api.view.CameraView
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import io.trtc.tuikit.atomicxcore.impl.ai.AiLogger
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.ComponentLogger

import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject

class DeviceStoreImpl : DeviceStore() {

    /**
     * Assigned in init from the flows declared below, so readers observe the same flow objects
     * that the setters write.
     */
    override val deviceState: DeviceState
    override fun openLocalCamera(isFront: Boolean, handler: CompletionHandler?) {
        logger.log(0, "API: openLocalCamera called with isFront=$isFront, focus=$focusOwner")
        // Report Metrics Data: Atomic
        DataReport.reportAtomicMetrics(AtomicMetrics.DEVICE)

        // In CALL focus the camera flags are set before the request is sent, because the
        // experimental API takes only a string and gives no completion callback. Success here
        // means only that no exception was thrown.
        when (focusOwner) {
            DeviceFocusOwner.CALL -> {
                cameraStatus.value = DeviceStatus.ON
                cameraError.value = DeviceError.NO_ERROR
                isFrontCamera.value = isFront

                try {
                    val params = JSONObject().apply {
                        put("isFront", isFront)
                    }
                    // The request is encoded as JSON of the form
                    // {"api":"openCamera","params":{"isFront":true}}.
                    val apiInfo = JSONObject().apply {
                        put("api", "openCamera")
                        put("params", params)
                    }
                    callEngine?.callExperimentalAPI(apiInfo.toString())
                    // In CALL focus applyMirror always disables encoder mirroring, whatever
                    // isFront is.
                    applyMirror(mirrorType.value, isFront)
                    handler?.onSuccess()
                } catch (e: Exception) {
                    handler?.onFailure(-1, "callEngine openLocalCamera fail")
                    logger.log(2, "callEngine openLocalCamera fail, e: ${e.message}")
                }
            }
            else -> {
                // The room path does not touch the flows here, so the state changes only when
                // RoomCameraCallback runs, and that callback gets isFront as well.
                roomEngine.openLocalCamera(isFront, VideoQualityMapper.map(videoQuality.value),
                    RoomCameraCallback(this, isFront, handler))
            }
        }
    }

    override fun closeLocalCamera() {
        logger.log(0, "API: closeLocalCamera called with focus=$focusOwner")
        when (focusOwner) {
            DeviceFocusOwner.CALL -> callEngine?.closeCamera()
            else -> roomEngine.closeLocalCamera()
        }
        // The state is cleared after either branch, with no result check, so the store reports OFF
        // even before the engine has finished closing.
        cameraStatus.value = DeviceStatus.OFF
        cameraError.value = DeviceError.NO_ERROR
    }

    override fun openLocalMicrophone(handler: CompletionHandler?) {
        logger.log(0, "API: openLocalMicrophone called with focus=$focusOwner")
        // Report Metrics Data: Atomic
        DataReport.reportAtomicMetrics(AtomicMetrics.DEVICE)
        when (focusOwner) {
            DeviceFocusOwner.CALL -> {
                // Unlike the camera, the call-path microphone reports back through a callback
                // object rather than setting the flows here.
                callEngine?.openMicrophone(CallMicrophoneCallback(this,handler))
            }
            else -> {
                // LIVE maps to MUSIC and Room to SPEECH, which matches setFocus; any other focus,
                // such as NONE, falls back to DEFAULT.
                val audioQuality = when (focusOwner) {
                    DeviceFocusOwner.LIVE -> TUIRoomDefine.AudioQuality.MUSIC
                    DeviceFocusOwner.Room -> TUIRoomDefine.AudioQuality.SPEECH
                    else -> TUIRoomDefine.AudioQuality.DEFAULT
                }

                roomEngine.openLocalMicrophone(audioQuality, RoomMicrophoneCallback(this, handler))
            }
        }
    }

    override fun closeLocalMicrophone() {
        logger.log(0, "API: closeLocalMicrophone called with focus=$focusOwner")
        when (focusOwner) {
            DeviceFocusOwner.CALL -> callEngine?.closeMicrophone()
            else -> roomEngine.closeLocalMicrophone()
        }
        microphoneStatus.value = DeviceStatus.OFF
        microphoneError.value = DeviceError.NO_ERROR
    }

    override fun startScreenShare() {
        AiLogger.log(logger, "API: startScreenShare called", "message", 0, "API: startScreenShare called")
        // Report Metrics Data: Atomic
        DataReport.reportAtomicMetrics(AtomicMetrics.DEVICE)
        // Screen sharing always goes through the room engine, whatever the focus, and the status
        // is marked ON without waiting for a result.
        roomEngine.startScreenSharing()
        screenShareStatus.value = DeviceStatus.ON
    }

    override fun stopScreenShare() {
        AiLogger.log(logger, "API: stopScreenShare called", "message", 0, "API: stopScreenShare called")
        roomEngine.stopScreenSharing()
        screenShareStatus.value = DeviceStatus.OFF
    }

    override fun setCaptureVolume(volume: Int) {
        logger.log(0, "API: setCaptureVolume called with volume=$volume")
        // The volume goes unchanged to the room engine's TRTC cloud in every focus, and the stored
        // value mirrors it exactly.
        roomEngine.trtcCloud.setAudioCaptureVolume(volume)
        captureVolume.value = volume
    }

    override fun setOutputVolume(volume: Int) {
        logger.log(0, "API: setOutputVolume called with volume=$volume")
        roomEngine.trtcCloud.setAudioPlayoutVolume(volume)
        outputVolume.value = volume
    }

    override fun setAudioRoute(audioRoute: AudioRoute) {
        logger.log(0, "API: setAudioRoute called with audioRoute=$audioRoute")
        val trtcRoute = when (audioRoute) {
            AudioRoute.SPEAKERPHONE -> TUIRoomDeviceManager.AudioRoute.SPEAKERPHONE
            AudioRoute.EARPIECE -> TUIRoomDeviceManager.AudioRoute.EARPIECE
        }
        // The route is always applied through the room engine's device manager, even in CALL
        // focus.
        roomEngine.mediaDeviceManager.setAudioRoute(trtcRoute)
        this.audioRoute.value = audioRoute
    }

    override fun startCameraTest(cameraView: CameraView, handler: CompletionHandler?) {
        logger.log(0, "API: startCameraTest called with cameraView=$cameraView, focus=$focusOwner")
        // The preview view is attached through the room engine in both branches, before the camera
        // is opened.
        roomEngine.setLocalVideoView(cameraView)
        when (focusOwner) {
            DeviceFocusOwner.CALL -> {
                try {
                    // TUICallEngine opens the camera through its experimental API
                    val params = JSONObject().apply {
                        // The camera test always uses the front camera and, unlike
                        // openLocalCamera, sets neither isFrontCamera nor cameraStatus here.
                        put("isFront", true)
                    }
                    val apiInfo = JSONObject().apply {
                        put("api", "openCamera")
                        put("params", params)
                    }
                    callEngine?.callExperimentalAPI(apiInfo.toString())
                    applyMirror(mirrorType.value, true)
                    handler?.onSuccess()
                } catch (e: Exception) {
                    handler?.onFailure(-1, "callEngine startCameraTest fail")
                    logger.log(2, "callEngine startCameraTest fail, e: ${e.message}")
                }
            }
            else -> {
                // The result goes to CameraTestCallback rather than RoomCameraCallback, so a test
                // can be told apart from a real open.
                roomEngine.openLocalCamera(true, VideoQualityMapper.map(videoQuality.value),CameraTestCallback(this,handler))
            }
        }
    }

    /**
     * Unlike closeLocalCamera, this leaves cameraStatus and cameraError unchanged.
     */
    override fun stopCameraTest() {
        logger.log(0, "API: stopCameraTest called with focus=$focusOwner")
        when (focusOwner) {
            DeviceFocusOwner.CALL -> callEngine?.closeCamera()
            else -> roomEngine.closeLocalCamera()
        }
    }

    override fun switchMirror(mirrorType: MirrorType) {
        logger.log(0, "API: switchMirror called with mirrorType=$mirrorType")
        // Two mirrors are set: the local preview through render params, and the encoded stream
        // through applyMirror, which applies the new type before the flow is updated.
        val localRenderParams = TRTCCloudDef.TRTCRenderParams()
        localRenderParams.mirrorType = when (mirrorType) {
            MirrorType.AUTO -> TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO
            MirrorType.ENABLE -> TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE
            MirrorType.DISABLE -> TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE
        }
        roomEngine.trtcCloud.setLocalRenderParams(localRenderParams)
        applyMirror(mirrorType, isFrontCamera.value)
        this.mirrorType.value = mirrorType
    }

    override fun switchCamera(isFront: Boolean) {
        logger.log(0, "API: switchCamera called with isFront=$isFront")
        // Switching cameras always uses the room engine, then re-applies the mirror, because AUTO
        // depends on which side is active.
        roomEngine.mediaDeviceManager.switchCamera(isFront)
        applyMirror(mirrorType.value, isFront)
        isFrontCamera.value = isFront
    }

    override fun updateVideoQuality(quality: VideoQuality) {
        logger.log(0, "API: updateVideoQuality called with quality=$quality")
        roomEngine.updateVideoQuality(VideoQualityMapper.map(quality))
        videoQuality.value = quality
    }

    /**
     * Each default goes through its public setter, so the engines receive it as well as the flows.
     * The devices are closed last and through the current focus. zoomLevel and isFrontCamera have
     * no setter here, so they are written directly.
     */
    override fun reset() {
        AiLogger.log(logger, "API: reset called", "message", 0, "API: reset called")
        setCaptureVolume(100)
        setOutputVolume(100)
        setAudioRoute(AudioRoute.SPEAKERPHONE)
        switchMirror(MirrorType.AUTO)
        updateVideoQuality(VideoQuality.QUALITY_720P)
        closeLocalMicrophone()
        closeLocalCamera()
        stopScreenShare()
        zoomLevel.value = 0
        isFrontCamera.value = true
    }

    /**
     * Internal flows can be updated by other classes in the module, while private ones change only
     * through this class's methods.
     */
    internal val microphoneStatus = MutableStateFlow(DeviceStatus.OFF)
    internal val microphoneError = MutableStateFlow(DeviceError.NO_ERROR)
    private val captureVolume = MutableStateFlow(100)
    private val zoomLevel = MutableStateFlow(0)

    private val outputVolume = MutableStateFlow(100)
    internal val cameraStatus = MutableStateFlow(DeviceStatus.OFF)
    internal val cameraError = MutableStateFlow(DeviceError.NO_ERROR)
    internal val isFrontCamera = MutableStateFlow(true)
    private val mirrorType = MutableStateFlow(MirrorType.AUTO)
    private val videoQuality = MutableStateFlow(VideoQuality.QUALITY_720P)
    private val audioRoute = MutableStateFlow(AudioRoute.SPEAKERPHONE)

    private val screenShareStatus = MutableStateFlow(DeviceStatus.OFF)
    internal val networkInfo = MutableStateFlow(NetworkInfo())

    internal val networkType = MutableStateFlow(NetworkType.UNKNOWN)

    // Log level 0 is used for API calls, level 2 for failures
    private val logger: ComponentLogger = LoggerFactory.getLogger("DeviceStoreImpl", "file", "AtomicXCore-Live", "DeviceStoreImpl")
    private val roomEngine = TUIRoomEngine.sharedInstance()
    /**
     * Starts as NONE, so until setFocus is called every command goes to the room engine, and
     * neither TRTC listener is registered.
     */
    private var focusOwner: DeviceFocusOwner = DeviceFocusOwner.NONE
    /**
     * There are two separate listener objects, so each cloud removes exactly the instance that was
     * added to it.
     */
    private val callListener = TrtcListener(this)
    private val roomListener = TrtcListener(this)

    /**
     * Only one TRTC cloud keeps a listener at a time. CALL focus listens on the call engine's
     * cloud, and any other focus listens on the room engine's cloud. A failure here is only
     * logged, and the audio quality update below still runs.
     */
    internal override fun setFocus(owner: DeviceFocusOwner) {
        logger.log(0, "API: setFocus called with owner=$owner")
        // Focus is stored before the listener swap, so it takes effect even if that swap throws.
        focusOwner = owner
        try {
            when (owner) {
                DeviceFocusOwner.CALL -> {
                    roomEngine.trtcCloud.removeListener(roomListener)
                    callEngine?.getTRTCCloudInstance()?.addListener(callListener)
                }
                else -> {
                    callEngine?.getTRTCCloudInstance()?.removeListener(callListener)
                    roomEngine.trtcCloud.addListener(roomListener)
                }
            }
        } catch (e: Exception) {
            logger.log(2, "registerObserver failed: ${e.message}")
        }

        // Audio quality is only retuned when the microphone is already on. For example, moving
        // from Room to LIVE with the microphone ON switches SPEECH to MUSIC, while CALL or NONE
        // leave it unchanged.
        if (microphoneStatus.value == DeviceStatus.ON) {
            if (focusOwner == DeviceFocusOwner.LIVE || focusOwner == DeviceFocusOwner.Room) {
                val audioQuality = when (focusOwner) {
                    DeviceFocusOwner.LIVE -> TUIRoomDefine.AudioQuality.MUSIC
                    else -> TUIRoomDefine.AudioQuality.SPEECH
                }

                roomEngine.updateAudioQuality(audioQuality)
            }
        }
    }

    /**
     * Stays null when init finds no application context; every use is null-safe, so CALL-focus
     * commands then do nothing.
     */
    private var callEngine: TUICallEngine? = null

    /**
     * Kotlin runs initializers in textual order, so this block must stay below the flow, logger,
     * engine and callEngine declarations, or it would read them before they are set.
     */
    init {
        deviceState = DeviceState(
            microphoneStatus,
            microphoneError,
            captureVolume,
            zoomLevel,
            outputVolume,
            cameraStatus,
            cameraError,
            isFrontCamera,
            mirrorType,
            videoQuality,
            audioRoute,
            screenShareStatus,
            networkInfo,
            networkType
        )
        val engineObserver = RoomEngineObserver(this)
        roomEngine.addObserver(engineObserver)
        // If no context is cached, the native side is asked to initialise it and the lookup is
        // tried once more.
        var context = ContextUtils.getApplicationContext()
        if (context == null) {
            ContextUtils.initContextFromNative("liteav")
            context = ContextUtils.getApplicationContext()
        }
        if (context == null) {
            logger.log(2, "init callEngine fail, invalid context.")
        } else {
            callEngine = TUICallEngine.createInstance(context)
        }
    }

    /**
     * In AUTO, the front camera mirrors (true) and the back camera does not (false); ENABLE and
     * DISABLE ignore isFront. In CALL focus encoder mirroring is always off.
     */
    fun applyMirror(mirrorType: MirrorType, isFront: Boolean) {
        when (focusOwner) {
            DeviceFocusOwner.CALL -> {
                roomEngine.trtcCloud.setVideoEncoderMirror(false)
            }

            else -> {
                val shouldMirror = when (mirrorType) {
                    MirrorType.AUTO -> isFront
                    MirrorType.ENABLE -> true
                    MirrorType.DISABLE -> false
                }

                roomEngine.trtcCloud.setVideoEncoderMirror(shouldMirror)
            }
        }
    }

    /**
     * Matching ignores case, so "WiFi" gives WIFI; any unrecognised text, such as "5g", gives
     * UNKNOWN.
     */
    internal fun parseNetworkType(value: String): NetworkType {
        return when (value.lowercase()) {
            "wifi" -> NetworkType.WIFI
            "cellular" -> NetworkType.CELLULAR
            else -> NetworkType.UNKNOWN
        }
    }

    companion object {
        /**
         * lazy defaults to synchronized creation, so the first shared() call builds the single
         * instance and later calls return it.
         */
        private val sharedInstance by lazy { DeviceStoreImpl() }
        @JvmStatic
        fun shared() = sharedInstance
    }
}

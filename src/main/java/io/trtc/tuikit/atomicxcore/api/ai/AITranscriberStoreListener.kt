package io.trtc.tuikit.atomicxcore.api.ai

/**
 * Event callback interface for [AITranscriberStore].
 *
 * Register via [AITranscriberStore.addAITranscriberListener].
 * All methods have empty default implementations; override only the events you care about.
 */
abstract class AITranscriberStoreListener {

    /**
     * Called when the AI transcription robot starts.
     *
     * @param roomID Room ID
     * @param transcriberRobotID Robot ID
     */
    open fun onRealtimeTranscriberStarted(roomID: String, transcriberRobotID: String) {}

    /**
     * Called when the AI transcription robot stops.
     *
     * @param roomID Room ID
     * @param transcriberRobotID Robot ID
     * @param reason Stop reason
     */
    open fun onRealtimeTranscriberStopped(roomID: String, transcriberRobotID: String, reason: Int) {}

    /**
     * Called when the AI transcription robot encounters an error.
     *
     * @param roomID Room ID
     * @param transcriberRobotID Robot ID
     * @param code Error code
     * @param message Error message
     */
    open fun onRealtimeTranscriberError(roomID: String, transcriberRobotID: String, code: Int, message: String) {}

    /**
     * Called when a transcription message is received.
     *
     * @param roomID Room ID
     * @param message Received transcription message
     */
    open fun onReceiveTranscriberMessage(roomID: String, message: TranscriberMessage) {}
}

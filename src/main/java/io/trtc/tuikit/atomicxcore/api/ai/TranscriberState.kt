package io.trtc.tuikit.atomicxcore.api.ai

import kotlinx.coroutines.flow.StateFlow

/**
 * transcriberRobotID is "" while no robot runs; errorMessage holds the robot's last error.
 */
class TranscriberState(
    val transcriberRobotID: StateFlow<String>,
    val messageList: StateFlow<List<TranscriberMessage>>,
    val errorMessage: StateFlow<String>,
)

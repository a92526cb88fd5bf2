package io.trtc.tuikit.atomicxcore.impl.device

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * The call engine answers opening the microphone as the room engine does.
 */
internal class CallMicrophoneCallback(
    store: DeviceStoreImpl,
    handler: CompletionHandler?,
) : RoomMicrophoneCallback(store, handler)

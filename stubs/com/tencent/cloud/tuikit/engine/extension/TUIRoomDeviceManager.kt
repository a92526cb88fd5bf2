// Stand-in for the room engine's device manager: keeps the route it is given.
package com.tencent.cloud.tuikit.engine.extension

class TUIRoomDeviceManager {
    enum class AudioRoute { SPEAKERPHONE, EARPIECE }

    var audioRoute = AudioRoute.SPEAKERPHONE
        private set

    fun setAudioRoute(route: AudioRoute) {
        audioRoute = route
    }

    fun switchCamera(isFront: Boolean) {}
}

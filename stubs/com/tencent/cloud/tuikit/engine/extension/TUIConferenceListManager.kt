// Stand-in for the room engine's scheduled-conference manager: holds its observers so a caller
// playing the server can deliver scheduling events.
package com.tencent.cloud.tuikit.engine.extension

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import java.util.concurrent.CopyOnWriteArrayList

class TUIConferenceListManager {
    class ConferenceInfo(var basicRoomInfo: TUIRoomDefine.RoomInfo = TUIRoomDefine.RoomInfo(), var scheduleStartTime: Long = 0)

    abstract class Observer {
        open fun onConferenceScheduled(conferenceInfo: ConferenceInfo) {}

        open fun onConferenceCancelled(conferenceInfo: ConferenceInfo, operateUser: TUIRoomDefine.UserInfo) {}

        open fun onRemovedFromConference(conferenceInfo: ConferenceInfo, operateUser: TUIRoomDefine.UserInfo) {}
    }

    val observers = CopyOnWriteArrayList<Observer>()

    fun addObserver(observer: Observer) {
        observers.addIfAbsent(observer)
    }
}

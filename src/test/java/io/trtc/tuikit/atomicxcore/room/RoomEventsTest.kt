package io.trtc.tuikit.atomicxcore.room

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager.Invitation
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager.ConferenceInfo
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.*
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestAction.*
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.room.*
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.impl.room.RoomStoreImpl
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class RoomEventsTest {
  val got = mutableListOf<Any>()
  val roomListener = object : RoomListener() {
    override fun onCallReceived(roomInfo: RoomInfo, call: RoomCall, extensionInfo: String) { got.addAll(listOf(roomInfo, call, extensionInfo)) }
    override fun onAddedToScheduledRoom(roomInfo: RoomInfo) { got += roomInfo }
  }
  val requestListener = object : RoomParticipantListener() {
    override fun onDeviceRequestReceived(request: DeviceRequestInfo) { got += request }
    override fun onDeviceRequestCancelled(request: DeviceRequestInfo) { got += "request cancelled" }
    override fun onDeviceInvitationCancelled(request: DeviceRequestInfo) { got += "invitation cancelled" }
  }
  val rooms = RoomStoreImpl.shared
  val requests = RoomParticipantStore.create("re")
  val engine = TUIRoomEngine.sharedInstance()

  @Before fun register() {
    rooms.addRoomListener(roomListener)
    requests.addRoomParticipantListener(requestListener)
  }

  @After fun unregister() {
    rooms.removeRoomListener(roomListener)
    requests.removeRoomParticipantListener(requestListener)
  }

  fun deliver() {
    val info = TUIRoomDefine.RoomInfo("r1", "Weekly", "host")
    engine.conferenceInvitationManager.observers.forEach { it.onReceiveInvitation(info, Invitation(UserInfo("host"), UserInfo("me")), "x") }
    engine.conferenceListManager.observers.forEach { it.onConferenceScheduled(ConferenceInfo(info, 99)) }
    val invitation = Request("q1", INVITE_TO_OPEN_MICROPHONE, "u1", 5)
    engine.observers.forEach {
      it.onRequestReceived(invitation)
      it.onRequestCancelled(invitation)
      it.onRequestCancelled(Request("q2", REQUEST_TO_OPEN_CAMERA, "u2", 6))
    }
  }

  @Test fun invitationsSchedulesAndRequestsReachListeners() {
    deliver()
    val info = RoomInfo("r1", "Weekly", "host", RoomStatus.RUNNING)
    assertEquals(listOf(info, RoomCall(RoomUser("host", "", ""), RoomUser("me", "", "")), "x",
      info.copy(status = RoomStatus.SCHEDULED, scheduleStartTime = 99), DeviceRequestInfo("q1", "u1", DeviceType.MICROPHONE, true, 5),
      "invitation cancelled", "request cancelled"), got)
  }

  @Test fun removedListenersReceiveNothing() {
    unregister()
    deliver()
    assertEquals(listOf<Any>(), got)
  }
}

/*
 * Robolectric tests that engine callbacks for invitations, scheduled conferences and device
 * requests reach the room store's listeners and a participant store's listeners. deliver feeds one
 * callback of each kind through the observers on the shared room engine and on its invitation and
 * conference-list managers. The listeners record what they receive in lists. The second test
 * removes both listeners first and expects every list to stay empty.
 */
package io.trtc.tuikit.atomicxcore.room

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager.Invitation
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager.ConferenceInfo
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.Request
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestAction
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.UserInfo
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo
import io.trtc.tuikit.atomicxcore.api.room.DeviceType
import io.trtc.tuikit.atomicxcore.api.room.RoomCall
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomListener
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus
import io.trtc.tuikit.atomicxcore.api.room.RoomUser
import io.trtc.tuikit.atomicxcore.impl.room.RoomStoreImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoomEventsTest {
    private val callsReceived = mutableListOf<Triple<RoomInfo, RoomCall, String>>()
    private val scheduledRooms = mutableListOf<RoomInfo>()
    private val deviceRequests = mutableListOf<DeviceRequestInfo>()
    private val cancellations = mutableListOf<String>()
    private val roomListener = object : RoomListener() {
        override fun onCallReceived(roomInfo: RoomInfo, call: RoomCall, extensionInfo: String) { callsReceived += Triple(roomInfo, call, extensionInfo) }
        override fun onAddedToScheduledRoom(roomInfo: RoomInfo) { scheduledRooms += roomInfo }
    }
    private val requestListener = object : RoomParticipantListener() {
        override fun onDeviceRequestReceived(request: DeviceRequestInfo) { deviceRequests += request }
        override fun onDeviceRequestCancelled(request: DeviceRequestInfo) { cancellations += "request cancelled" }
        override fun onDeviceInvitationCancelled(request: DeviceRequestInfo) { cancellations += "invitation cancelled" }
    }
    private val rooms = RoomStoreImpl.shared
    private val requests = RoomParticipantStore.create("re")
    private val engine = TUIRoomEngine.sharedInstance()

    @Before
    fun register() {
        // The first add builds RoomManager.shared, which registers the invitation and
        // conference-list observers that deliver calls.
        rooms.addRoomListener(roomListener)
        requests.addRoomParticipantListener(requestListener)
    }

    // RoomStoreImpl.shared and the participant store outlive the test.
    @After
    fun unregister() {
        rooms.removeRoomListener(roomListener)
        requests.removeRoomParticipantListener(requestListener)
    }

    private fun deliver() {
        val info = TUIRoomDefine.RoomInfo("r1", "Weekly", "host")
        // An invitation from host to me with extension info x, expected back as a RoomCall of two
        // RoomUsers whose other fields are empty.
        engine.conferenceInvitationManager.observers.forEach { it.onReceiveInvitation(info, Invitation(UserInfo("host"), UserInfo("me")), "x") }
        // 99 is the scheduled start time; it is expected on the room info together with SCHEDULED
        // status.
        engine.conferenceListManager.observers.forEach { it.onConferenceScheduled(ConferenceInfo(info, 99)) }
        // An invitation to open the microphone, expected as a MICROPHONE request with the invite
        // flag true; 5 passes through unchanged.
        val invitation = Request("q1", RequestAction.INVITE_TO_OPEN_MICROPHONE, "u1", 5)
        engine.observers.forEach {
            it.onRequestReceived(invitation)
            // Cancelling an invitation and cancelling a request reach different listener methods,
            // and the cancellations list checks their order.
            it.onRequestCancelled(invitation)
            it.onRequestCancelled(Request("q2", RequestAction.REQUEST_TO_OPEN_CAMERA, "u2", 6))
        }
    }

    @Test
    fun invitationsSchedulesAndRequestsReachListeners() {
        deliver()
        // The invitation maps to RUNNING status; the scheduled room differs only in status and
        // start time.
        val info = RoomInfo("r1", "Weekly", "host", RoomStatus.RUNNING)
        assertEquals(listOf(Triple(info, RoomCall(RoomUser("host", "", ""), RoomUser("me", "", "")), "x")), callsReceived)
        assertEquals(listOf(info.copy(status = RoomStatus.SCHEDULED, scheduleStartTime = 99)), scheduledRooms)
        // Only onRequestReceived adds a request; the two cancellations are recorded in
        // cancellations.
        assertEquals(listOf(DeviceRequestInfo("q1", "u1", DeviceType.MICROPHONE, true, 5)), deviceRequests)
        assertEquals(listOf("invitation cancelled", "request cancelled"), cancellations)
    }

    @Test
    fun removedListenersReceiveNothing() {
        // Runs the @After method early; running it again at teardown removes listeners that are
        // already gone.
        unregister()
        deliver()
        // The lists are joined so that one empty check covers all four recorders.
        assertEquals(listOf<Any>(), callsReceived + scheduledRooms + deviceRequests + cancellations)
    }
}

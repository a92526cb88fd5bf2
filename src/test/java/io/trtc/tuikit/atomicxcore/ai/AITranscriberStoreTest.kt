/*
 * Robolectric tests of the shared transcriber store. They call start, update and stop, and drive
 * transcriber callbacks by invoking every observer registered on the shared room engine. They
 * check both the listener's event log and the store's state flows. The listener turns each
 * callback into one string, so the order of events can be compared as a list. Because the store is
 * a singleton, setUp stops any transcriber left running before it registers the listener.
 */
package io.trtc.tuikit.atomicxcore.ai

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.Outcome
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStore
import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStoreListener
import io.trtc.tuikit.atomicxcore.api.ai.SourceLanguage
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberConfig
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AITranscriberStoreTest {
    private val store = AITranscriberStore.shared
    private val state = store.transcriberState
    private val observers = TUIRoomEngine.sharedInstance().observers
    /**
     * Starts empty for each test, since JUnit builds a new test object per test method.
     */
    private val events = mutableListOf<String>()
    private val listener = object : AITranscriberStoreListener() {
        override fun onRealtimeTranscriberStarted(roomID: String, transcriberRobotID: String) { events += "start $roomID" }
        override fun onRealtimeTranscriberStopped(roomID: String, transcriberRobotID: String, reason: Int) { events += "stop" }
        override fun onRealtimeTranscriberError(roomID: String, transcriberRobotID: String, code: Int, message: String) { events += message }
        override fun onReceiveTranscriberMessage(roomID: String, message: TranscriberMessage) { events += message.sourceText }
    }

    // AITranscriberStore.shared outlives the test.
    @Before
    fun setUp() {
        store.stopRealtimeTranscriber(null)
        store.addAITranscriberListener(listener)
    }

    @After
    fun tearDown() = store.removeAITranscriberListener(listener)

    @Test
    fun startsTranscribesUpdatesAndStops() {
        val started = Outcome().also { store.startRealtimeTranscriber(TranscriberConfig("ai1", SourceLanguage.ENGLISH), it) }
        val robot = state.transcriberRobotID.value
        // The error uses the robot ID read after start, so it names the running transcriber.
        observers.forEach {
            it.onReceiveTranscriberMessage("ai1", "u1", "hello", true)
            it.onRealtimeTranscriberError("ai1", robot, 1, "lag")
        }
        assertEquals(TranscriberMessage("u1", "hello", true), state.messageList.value.last())
        val updated = Outcome().also { store.updateRealtimeTranscriber(TranscriberConfig("ai1", SourceLanguage.JAPANESE), it) }
        val stopped = Outcome().also { store.stopRealtimeTranscriber(it) }
        // Each result is read right after its call, so all three handlers have already run by this
        // line.
        assertEquals(listOf("ok", "ok", "ok"), listOf(started, updated, stopped).map { it.value })
        assertEquals(listOf("start ai1", "hello", "lag", "stop"), events)
        // The error message survives the stop, while the robot ID checked below is cleared.
        assertEquals("lag", state.errorMessage.value)
        assertNotEquals("", robot)
        assertEquals("", state.transcriberRobotID.value)
    }

    @Test
    fun refusedStopFailsAndKeepsTheState() {
        // Only the callback sets the robot ID to gone, so stop asks the engine to end a
        // transcriber it is not running, and that stop fails with -1 without clearing the ID.
        observers.forEach { it.onRealtimeTranscriberStarted("ai2", "gone") } // the engine runs none
        val stopped = Outcome().also { store.stopRealtimeTranscriber(it) }
        assertEquals(-1, stopped.value)
        assertEquals(listOf("start ai2"), events)
        assertEquals("gone", state.transcriberRobotID.value)
    }

    @Test
    fun removedListenerGetsNothing() {
        // The listener is removed before anything runs, so start, a message and stop must leave
        // events empty.
        store.removeAITranscriberListener(listener)
        store.startRealtimeTranscriber(TranscriberConfig("ai3"), null)
        observers.forEach { it.onReceiveTranscriberMessage("ai3", "u", "hi", false) }
        store.stopRealtimeTranscriber(null)
        assertEquals(listOf<String>(), events)
    }
}

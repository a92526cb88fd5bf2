// The library's example: app code calling each store, printing what the jobs return. Engines and
// servers are the stand-ins in stubs/; where a server would deliver an event, this example plays it.
// Run: see README.

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StoresExample {

    @Test
    fun run() {
        login()
        push()
        barrage()
        devices()
        audioEffects()
        transcriber()
        calls()
        roomEvents()
    }

    private fun idle() = ShadowLooper.idleMainLooper()

    private fun login() {
    }


    private fun push() {
    }


    private fun barrage() {
    }


    private fun devices() {
    }


    private fun audioEffects() {
    }


    private fun transcriber() {
    }


    private fun calls() {
    }


    private fun roomEvents() {
    }
}

// The library's example: app code calling each store, printing what the jobs return. Engines and
// servers are the stand-ins in stubs/; where a server would deliver an event, this example plays it.
// Run: see README.

import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        val store = LoginStore.shared
        val context = RuntimeEnvironment.getApplication()
        fun printed(what: String) = object : CompletionHandler {
            override fun onSuccess() = println("login: $what succeeded")
            override fun onFailure(code: Int, desc: String) = println("login: $what failed, code=$code, message=$desc")
        }
        store.login(context, 1400000001, "alice", "sig-alice", printed("login alice"))
        println("login: status=${store.loginState.loginStatus.value}, profile=${store.loginState.userProfile.value}")
        store.setSelfInfo(UserProfile("alice", nickname = "Alice", avatarURL = "https://example.com/alice.png"), printed("setSelfInfo"))
        println("login: merged profile=${store.loginState.userProfile.value}")
        store.logout(printed("logout"))
        println("login: status=${store.loginState.loginStatus.value}")
        store.login(context, 1400000001, "bob", "", printed("login bob with an empty sig"))
    }


    private fun push() {
        val store = LoginStore.shared
        // Not logged in yet: the config waits for LOGINED. The Robolectric device is no vendor brand, so FCM is used.
        store.setCertificateID(mapOf("fcmCertificateId" to "12345"))
        store.login(RuntimeEnvironment.getApplication(), 1400000001, "alice", "sig-alice", null)
        idle()
        val config = V2TIMManager.getOfflinePushManager().pushConfig
        println("push: IM holds certId=${config?.certId}, token=${config?.token}")
        store.logout(null)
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

/*
 * Robolectric tests of offline push setup driven through the shared login store. After a login,
 * the certificate IDs given to setCertificateID end up, together with a token, in the push config
 * held by the IM offline push manager. The work runs through the main looper, so tests idle it
 * before checking. @After logs out and cancels any pending PushManager login job, so the next test
 * does not inherit it.
 */
package io.trtc.tuikit.atomicxcore.impl.push

import android.os.Build
import android.os.Looper
import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class OfflinePushTest {
    private val store = LoginStore.shared
    private val im = V2TIMManager.getInstance()
    /**
     * Token that the tests expect to reach the push config.
     */
    private val fcmToken = "token-TIMFCMPushPlugin-registerTIMFCMPush"
    private fun held() = V2TIMManager.getOfflinePushManager().pushConfig
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun login() {
        store.login(RuntimeEnvironment.getApplication(), 1400000001, "alice", "sig", null)
        idle()
    }

    // LoginStore.shared and PushManager outlive the test.
    @After
    fun tearDown() {
        store.logout(null)
        PushManager.getInstance().loginJob?.cancel()
    }

    @Test
    fun configSetBeforeLoginIsAppliedOnceLogined() {
        // Set before any login, this config is held and applied once the login below succeeds.
        store.setCertificateID(mapOf("fcmCertificateId" to "101"))
        store.setCertificateID(emptyMap()) // changes nothing
        idle()
        login()
        assertEquals(101L, held()?.certId)
        assertEquals(fcmToken, held()?.token)
    }

    @Test
    fun vendorBrandWithoutCertificateFallsBackToFcm() {
        login()
        val brand = Build.MANUFACTURER
        // Changes the device brand for this call only; finally restores the real value even if the
        // call throws.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "Xiaomi")
        try {
            store.setCertificateID(mapOf("fcmCertificateId" to "202", "huaweiCertificateId" to "9"))
        } finally {
            ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", brand)
        }
        // No certificate is given for this brand, so the FCM ID 202 is used.
        assertEquals(202L, held()?.certId)
        assertEquals(fcmToken, held()?.token)
    }

    @Test
    fun fcmWithoutIdReportsFailureAndNothingReachesIm() {
        login()
        val before = held()
        // The FCM ID does not parse as a number, so the held config must stay the same object and
        // a requestToken failure is logged.
        store.setCertificateID(mapOf("fcmCertificateId" to "not-a-number", "huaweiCertificateId" to "9"))
        idle()
        assertSame(before, held())
        assertTrue(ShadowLog.getLogsForTag("PushManager").any { "requestToken FAILED" in it.msg })
    }

    @Test
    fun failedSyncRetriesAtMostThreeTimes() {
        login()
        im.logout(null) // IM ends the session without telling the store, so every sync fails
        val before = held()
        store.setCertificateID(mapOf("fcmCertificateId" to "303"))
        // Advances the looper clock by 30 seconds so queued retries run; the count stops at 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(3, PushManager.getInstance().retryCount)
        assertSame(before, held())
        im.login("alice", "sig", null) // so that @After can log out
    }
}

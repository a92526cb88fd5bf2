/*
 * Robolectric tests of the shared login store against the IM manager singleton. Login and logout
 * results arrive through Outcome, and the tests read the store's status and profile flows. Some
 * tests change IM directly, behind the store, or fire IM SDK listeners, to see how the store
 * reacts. Those tests then log IM back in so the @After logout can run.
 */
package io.trtc.tuikit.atomicxcore.api.login

import com.tencent.imsdk.v2.V2TIMManager
import io.trtc.tuikit.atomicxcore.Outcome
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginStoreTest {
    private val store = LoginStore.shared
    private val im = V2TIMManager.getInstance()
    private fun status() = store.loginState.loginStatus.value

    /**
     * Returns the Outcome's value, so a login result can be asserted in one expression.
     */
    private fun login(user: String, sdkAppID: Int = 1400000001): Any? =
        Outcome().also { store.login(RuntimeEnvironment.getApplication(), sdkAppID, user, "sig-$user", it) }.value

    // LoginStore.shared outlives the test.
    @After
    fun logOut() = store.logout(null)

    @Test
    fun loginFetchesOwnProfileAndLogoutEndsTheSession() {
        assertEquals("ok", login("carol"))
        assertEquals(LoginStatus.LOGINED, status())
        assertEquals("carol", store.loginState.userProfile.value?.userID)
        val out = Outcome().also { store.logout(it) }
        assertEquals("ok", out.value)
        assertEquals(LoginStatus.UNLOGIN, status())
    }

    @Test
    fun initSdkFailureGives6013AndChangesNothing() {
        // The first login fixes sdkAppID at 1400000002, so the test can show that the failed
        // second login leaves it there.
        login("dave", 1400000002)
        val profile = store.loginState.userProfile.value
        // An sdkAppID of 0 fails with 6013, and the checks below show that dave's session, profile
        // and reported sdkAppID are unchanged.
        assertEquals(6013, login("erin", 0))
        assertEquals(LoginStatus.LOGINED, status())
        assertSame(profile, store.loginState.userProfile.value)
        assertEquals(1400000002, DataReport.sdkAppID)
        assertEquals("dave", im.loginUserID)
    }

    @Test
    fun setSelfInfoKeepsTheFieldsItDoesNotSet() {
        login("frank")
        // Each call sets only some fields; afterwards the profile holds nickname Frank and gender
        // MALE from the first call and the avatar from the second.
        store.setSelfInfo(UserProfile("frank", nickname = "Frank", gender = Gender.MALE), null)
        store.setSelfInfo(UserProfile("frank", avatarURL = "https://a/f.png"), null)
        val merged = UserProfile("frank", nickname = "Frank", avatarURL = "https://a/f.png", gender = Gender.MALE)
        assertEquals(merged, store.loginState.userProfile.value)
        // The next login fetches what IM kept.
        login("frank")
        assertEquals(merged, store.loginState.userProfile.value)
    }

    @Test
    fun failedLogoutLeavesTheStatus() {
        login("gina")
        im.logout(null) // IM ends the session without telling the store
        val out = Outcome().also { store.logout(it) }
        // IM has no session left, so the store's logout fails with 6014 and the status stays
        // LOGINED.
        assertEquals(6014, out.value)
        assertEquals(LoginStatus.LOGINED, status())
        im.login("gina", "sig", null) // so that @After can log out
    }

    @Test
    fun sessionEndedByImReachesListenersAsUnlogin() {
        val seen = mutableListOf<String>()
        val listener = object : LoginListener() {
            override fun onKickedOffline() { seen += "kicked ${status()}" }
            override fun onLoginExpired() { seen += "expired ${status()}" }
        }
        store.addLoginListener(listener)
        login("hank")
        // The listener reads status inside the callback, so seeing UNLOGIN there shows the state
        // was updated before listeners were told.
        im.sdkListeners.forEach { it.onKickedOffline() }
        // Logs in again because the kick ended the session.
        login("hank")
        im.sdkListeners.forEach { it.onUserSigExpired() }
        store.removeLoginListener(listener)
        assertEquals(listOf("kicked UNLOGIN", "expired UNLOGIN"), seen)
    }
}

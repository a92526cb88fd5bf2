package io.trtc.tuikit.atomicxcore.api.login

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.login.LoginStoreImpl

/**
 * LoginStore - login, logout and the logged-in user's profile, shared by the whole app.
 *
 * Usage:
 * ```
 * LoginStore.shared.login(context, sdkAppID, userID, userSig, completion)
 * LoginStore.shared.loginState.loginStatus.value
 * ```
 */
abstract class LoginStore {

    /**
     * Login status and the logged-in user's profile
     */
    abstract val loginState: LoginState

    abstract fun addLoginListener(listener: LoginListener)

    abstract fun removeLoginListener(listener: LoginListener)

    /**
     * Set the offline push certificate ids (keys such as fcmCertificateId); applied once logged in
     */
    abstract fun setCertificateID(config: Map<String, String?>)

    abstract fun login(context: Context, sdkAppID: Int, userID: String, userSig: String, callback: CompletionHandler?)

    abstract fun logout(callback: CompletionHandler?)

    /**
     * Set the logged-in user's profile; only the non-null fields are changed
     */
    abstract fun setSelfInfo(userProfile: UserProfile, callback: CompletionHandler?)

    companion object {
        /**
         * The shared instance
         */
        @JvmField
        val shared: LoginStore = LoginStoreImpl()
    }
}

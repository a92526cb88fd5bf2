/*
 * Implements the login store on top of the IM SDK: login initialises the SDK, registers one SDK
 * listener and hands the result to LoginCallback, while logout and setSelfInfo pass theirs to
 * their own callback classes. Those callbacks write loginStatusFlow and userProfileFlow, which
 * outside code sees read-only through loginState. setCertificateID builds a push configuration and
 * either requests a push token at once when logged in or parks the configuration on PushManager
 * for a login observer job.
 */
package io.trtc.tuikit.atomicxcore.impl.login

import android.content.Context
import com.tencent.cloud.tuikit.engine.common.ContextProvider
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.login.LoginListener
import io.trtc.tuikit.atomicxcore.api.login.LoginState
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import io.trtc.tuikit.atomicxcore.impl.ai.AiLogger
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.push.CertificateIdParser
import io.trtc.tuikit.atomicxcore.impl.push.LoginObserveJob
import io.trtc.tuikit.atomicxcore.impl.push.PushConfig
import io.trtc.tuikit.atomicxcore.impl.push.PushManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class LoginStoreImpl : LoginStore() {
  val logger = LoggerFactory.getLogger("LoginStoreImpl", "file", "AtomicXCore-Live", "LoginStoreImpl")

  /**
   * These mutable sources are written by the callback classes; everything else reads them through
   * the views in loginState.
   */
  val loginStatusFlow = MutableStateFlow(LoginStatus.UNLOGIN)
  val userProfileFlow = MutableStateFlow<UserProfile?>(null)

  override val loginState = LoginState(
    loginStatusFlow.asStateFlow(),
    userProfileFlow.asStateFlow(),
  )

  internal val loginListeners = ListenerRegistry<LoginListener>()

  private var userID: String = ""
  private var userSig: String = ""

  private var appContext: Context? = null

  /**
   * Created after the first successful initSDK and then kept, so repeated logins do not register
   * the listener twice.
   */
  private var sdkListener: ImSdkListener? = null

  override fun addLoginListener(listener: LoginListener) {
    loginListeners.add(listener)
  }

  override fun removeLoginListener(listener: LoginListener) {
    loginListeners.remove(listener)
  }

  override fun setCertificateID(config: Map<String, String?>) {
    // An empty map does nothing: no push config is built and any pending config stays as it was.
    if (config.isEmpty()) {
      AiLogger.log(
        logger,
        "[LoginStoreImpl] setCertificateID: config is empty, skip",
        "message",
        1,
        "[LoginStoreImpl] setCertificateID: config is empty, skip",
      )
      return
    }
    logger.log(0, "[LoginStoreImpl] setCertificateID: keys=${config.keys}")
    val context = ContextProvider.getApplicationContext()
    // Missing app keys and secrets become empty strings, while certificate IDs go through
    // CertificateIdParser.
    val pushConfig = PushConfig().apply {
      huaweiId = CertificateIdParser.parse(config["huaweiCertificateId"])
      xiaomiId = CertificateIdParser.parse(config["xiaomiCertificateId"])
      xiaomiAppId = config["xiaomiAppId"].orEmpty()
      xiaomiAppKey = config["xiaomiAppKey"].orEmpty()
      oppoId = CertificateIdParser.parse(config["oppoCertificateId"])
      oppoAppKey = config["oppoAppKey"].orEmpty()
      oppoSecret = config["oppoAppSecret"].orEmpty()
      vivoId = CertificateIdParser.parse(config["vivoCertificateId"])
      honorId = CertificateIdParser.parse(config["honorCertificateId"])
      meizuId = CertificateIdParser.parse(config["meizuCertificateId"])
      meizuAppId = config["meizuAppId"].orEmpty()
      meizuAppKey = config["meizuAppKey"].orEmpty()
      fcmId = CertificateIdParser.parse(config["fcmCertificateId"])
    }

    val pushManager = PushManager.getInstance()
    pushManager.logger.log(0, "[PushManager] startPushService entered, config=$pushConfig")
    val pushContext = context.applicationContext
    pushManager.context = pushContext
    // The status is read from LoginStore.shared, not from this instance's loginStatusFlow.
    val loginStatus = LoginStore.shared.loginState.loginStatus.value
    pushManager.logger.log(0, "[PushManager] current loginStatus=$loginStatus")
    // When already logged in, the token is requested right away and nothing is cached.
    if (loginStatus == LoginStatus.LOGINED) {
      pushManager.logger.log(0, "[PushManager] already logged in, execute immediately")
      pushManager.requestToken(pushContext, pushConfig)
      return
    }
    pushManager.logger.log(0, "[PushManager] not logged in yet, cache config and subscribe loginStatus")
    // A later call made before login replaces the cached config, so only the latest one is kept.
    pushManager.pendingConfig = pushConfig
    val observeJob = pushManager.loginJob
    // If an observer is still active, no second job is started and the new config only replaces
    // pendingConfig.
    if (observeJob != null && observeJob.isActive) {
      pushManager.logger.log(0, "[PushManager] loginObserveJob already active, skip re-subscribe")
      return
    }
    // Apply the cached config once the user has logged in.
    pushManager.loginJob = pushManager.scope.launch {
      LoginObserveJob(pushManager).observe()
    }
  }

  override fun login(context: Context, sdkAppID: Int, userID: String, userSig: String, callback: CompletionHandler?) {
    logger.log(0, "API: login called with sdkAppID=$sdkAppID, userID=$userID")

    // The SDK is initialised on every login call; if initSDK returns false, the caller gets error
    // 6013 and no login is attempted.
    val config = V2TIMSDKConfig()
    config.logLevel = V2TIMSDKConfig.V2TIM_LOG_INFO
    if (!V2TIMManager.getInstance().initSDK(context, sdkAppID, config)) {
      AiLogger.log(logger, "API: login initSDK failed", "message", 2, "API: login initSDK failed")
      callback?.onFailure(6013, "Initialization failed")
      return
    }
    if (sdkListener == null) {
      sdkListener = ImSdkListener(this)
      V2TIMManager.getInstance().addIMSDKListener(sdkListener)
    }

    // The app ID is recorded for DataReport, and the credentials and application context are
    // stored before the login request is sent.
    setSdkAppID(sdkAppID)
    this.userID = userID
    this.userSig = userSig
    this.appContext = context.applicationContext

    // The login status changes only when LoginCallback reports success, so a failed login leaves
    // it unchanged.
    V2TIMManager.getInstance().login(userID, userSig, LoginCallback(this, callback, userID))
  }

  override fun logout(callback: CompletionHandler?) {
    logger.log(0, "API: logout called")
    V2TIMManager.getInstance().logout(LogoutCallback(this, callback))
  }

  override fun setSelfInfo(userProfile: UserProfile, callback: CompletionHandler?) {
    logger.log(0, "API: setSelfInfo called with userProfile=$userProfile")
    val info = V2TIMUserFullInfo()

    // Only non-null fields are set on the SDK request, so a null field is simply left out, and
    // customInfo is copied into a new HashMap.
    userProfile.nickname?.let { info.setNickname(it) }
    userProfile.avatarURL?.let { info.faceUrl = it }
    userProfile.selfSignature?.let { info.selfSignature = it }
    userProfile.gender?.let { info.gender = it.value }
    userProfile.role?.let { info.setRole(it) }
    userProfile.level?.let { info.setLevel(it) }
    userProfile.birthday?.let { info.setBirthday(it) }
    userProfile.allowType?.let { info.allowType = it.value }
    userProfile.customInfo?.let { info.customInfo = HashMap(it) }

    // The local profile is updated only once SetSelfInfoCallback receives success.
    V2TIMManager.getInstance().setSelfInfo(info, SetSelfInfoCallback(this, userProfile, callback))
  }

  private fun setSdkAppID(sdkAppID: Int) {
    DataReport.sdkAppID = sdkAppID
  }
}

/*
 * Starts a face verification session through WbCloudFaceVerifySdk and reports one outcome to a
 * callback supplied by the caller. launch checks the inputs and reads the licence through
 * LicenseReader. It then stores the callback and marks a session as running. The SDK is set up
 * from a Bundle config, and once login succeeds the verification page opens. Every later exit
 * (login failure, a verification result or an exception) goes through finish, which clears the
 * running flag, releases the SDK and calls the stored callback.
 */
package uts.sdk.modules.zylyFaceVerify.kotlin

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus

object FaceVerifyLauncher {
  private const val LICENSE_ASSET = "wb_face_license.licence"

  /**
   * Callback for the session in progress. It is set just before the SDK starts and cleared by
   * finish before it is invoked.
   */
  private var resultHandler: ((Boolean, String, String) -> Unit)? = null

  @Volatile
  private var running = false

  @JvmStatic
  fun launch(
    activity: Activity,
    faceId: String,
    orderNo: String,
    appId: String,
    userId: String,
    nonce: String,
    sign: String,
    version: String,
    onResult: (Boolean, String, String) -> Unit
  ) {
    // A second launch during a session is rejected through its own onResult. The running session's
    // stored handler is left untouched.
    if (running) {
      onResult(false, "请勿重复发起刷脸", orderNo)
      return
    }

    // A blank or whitespace-only version falls back to "1.0.0". For example, " 2.1 " becomes
    // "2.1".
    val versionText = run {
      val trimmed = version.trim()
      if (TextUtils.isEmpty(trimmed)) "1.0.0" else trimmed
    }

    // Failed checks answer at once without touching running or resultHandler, so they never block
    // a later launch.
    if (
      TextUtils.isEmpty(faceId)
      || TextUtils.isEmpty(orderNo)
      || TextUtils.isEmpty(appId)
      || TextUtils.isEmpty(userId)
      || TextUtils.isEmpty(nonce)
      || TextUtils.isEmpty(sign)
    ) {
      onResult(false, "缺少刷脸参数", orderNo)
      return
    }

    val appContext = activity.getApplicationContext()
    val licenseData = LicenseReader.readLicense(appContext)

    if (TextUtils.isEmpty(licenseData)) {
      onResult(false, "未找到 license 文件 ${LICENSE_ASSET}", orderNo)
      return
    }

    // This is set only after every check passes. From here on, each exit path must reach finish to
    // reset it.
    running = true
    resultHandler = onResult

    try {
      // The arguments are positional: versionText goes between appId and nonce, and userId comes
      // after nonce. Reordering them changes what the SDK receives.
      val input = WbCloudFaceVerifySdk.InputData(
        faceId,
        orderNo,
        appId,
        versionText,
        nonce,
        userId,
        sign,
        FaceVerifyStatus.Mode.GRADE,
        licenseData
      )

      // The SDK reads these settings by string key, so the compiler cannot catch a misspelled key.
      val config = Bundle().apply {
        putSerializable("inputData", input)
        putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_zh_cn")
        putString("colorMode", "white")
        putString("compareType", "idCard")
        putBoolean("videoUpload", false)
        putBoolean("videoCheck", false)
        putBoolean("playVoice", false)
      }

      WbCloudFaceVerifySdk.getInstance().initSdk(
        activity,
        config,
        object : WbCloudFaceVerifyLoginListener {
          override fun onLoginSuccess() {
            try {
              // An exception from starting the page is reported through finish rather than
              // escaping the listener.
              WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(
                activity,
                object : WbCloudFaceVerifyResultListener {
                  override fun onFinish(result: WbFaceVerifyResult) {
                    if (result.isSuccess()) {
                      finish(true, "", orderNo)
                    } else {
                      finish(false, extractError(result), orderNo)
                    }
                  }
                }
              )
            } catch (e: Exception) {
              finish(false, e.message ?: "拉起刷脸页失败", orderNo)
            }
          }

          override fun onLoginFailed(error: WbFaceError) {
            finish(false, extractError(error), orderNo)
          }
        }
      )
    } catch (e: Exception) {
      // This catches only synchronous failures from building the input or calling initSdk. Later
      // login failures arrive through onLoginFailed.
      finish(false, e.message ?: "启动刷脸失败", orderNo)
    }
  }

  /**
   * The handler is taken and cleared before it is invoked, so a repeated call finds null and
   * invokes nothing. An empty message is replaced by a fixed default text.
   */
  internal fun finish(success: Boolean, message: String, orderNo: String) {
    running = false

    try {
      WbCloudFaceVerifySdk.getInstance().release()
    } catch (_: Exception) {
    }

    val handler = resultHandler
    resultHandler = null

    handler?.invoke(
      success,
      if (TextUtils.isEmpty(message)) "人脸核身失败" else message,
      orderNo
    )
  }

  private fun extractError(result: WbFaceVerifyResult?): String {
    if (result == null) {
      return "人脸核身失败"
    }
    return extractError(result.getError())
  }

  /**
   * Prefers reason, then desc, then the default text. For example, an empty reason with desc
   * "timeout" yields "timeout".
   */
  private fun extractError(error: WbFaceError?): String {
    return if (error == null) {
      "人脸核身失败"
    } else if (!TextUtils.isEmpty(error.reason)) {
      error.reason
    } else if (!TextUtils.isEmpty(error.desc)) {
      error.desc
    } else {
      "人脸核身失败"
    }
  }
}

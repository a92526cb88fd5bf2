// Stand-in for the face-verification SDK (camera, verification service and its server-side licence check):
// its entry point. The licence is always refused, so initSdk answers onLoginFailed and never logs in.
package com.tencent.cloud.huiyansdkface.facelight.api

import android.app.Activity
import android.os.Bundle

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus

import java.io.Serializable

class WbCloudFaceVerifySdk private constructor() {
  class InputData(
    val faceId: String,
    val orderNo: String,
    val appId: String,
    val version: String,
    val nonce: String,
    val userId: String,
    val sign: String,
    val mode: FaceVerifyStatus.Mode,
    val licence: String
  ) : Serializable

  fun initSdk(activity: Activity, config: Bundle, listener: WbCloudFaceVerifyLoginListener) {
    listener.onLoginFailed(WbFaceError("licence refused", "the licence check refused this licence"))
  }

  /**
   * Here the result fails at once and nothing opens, unlike the real SDK, which runs the face
   * check on screen and then reports through onFinish.
   */
  fun startWbFaceVerifySdk(activity: Activity, listener: WbCloudFaceVerifyResultListener) {
    listener.onFinish(WbFaceVerifyResult(false, WbFaceError("not logged in", "initSdk has not succeeded")))
  }

  fun release() {}

  companion object {
    private val instance = WbCloudFaceVerifySdk()

    @JvmStatic
    fun getInstance(): WbCloudFaceVerifySdk = instance
  }
}

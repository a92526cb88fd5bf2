// Stand-in for the face-verification SDK (camera, verification service and its server-side licence check):
// the result of a verification.
package com.tencent.cloud.huiyansdkface.facelight.api.result

class WbFaceVerifyResult(private val success: Boolean, private val error: WbFaceError?) {
  fun isSuccess(): Boolean = success

  fun getError(): WbFaceError? = error
}

// Stand-in for the face-verification SDK (camera, verification service and its server-side licence check):
// the answer to initSdk.
package com.tencent.cloud.huiyansdkface.facelight.api.listeners

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError

interface WbCloudFaceVerifyLoginListener {
  fun onLoginSuccess()
  fun onLoginFailed(error: WbFaceError)
}

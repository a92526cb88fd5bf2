// Stand-in for the face-verification SDK (camera, verification service and its server-side licence check):
// the answer to a verification.
package com.tencent.cloud.huiyansdkface.facelight.api.listeners

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult

interface WbCloudFaceVerifyResultListener {
  fun onFinish(result: WbFaceVerifyResult)
}

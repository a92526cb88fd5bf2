// Stand-in for the face-verification SDK (camera, verification service and its server-side licence check):
// the verification modes.
package com.tencent.cloud.huiyansdkface.facelight.process

class FaceVerifyStatus {
  enum class Mode { GRADE }
}

// Stand-in for the face-verification SDK (camera, verification service and its server-side licence check):
// an error it reports.
package com.tencent.cloud.huiyansdkface.facelight.api.result

class WbFaceError(val reason: String, val desc: String)

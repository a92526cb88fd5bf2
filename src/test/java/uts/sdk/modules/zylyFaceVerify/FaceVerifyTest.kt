/*
 * Drives startFaceVerifyNative, directly and through its JS entry, to where it stops before any
 * face scan: no Activity, a blank field, or a missing licence file. Each outcome lists the
 * callback's success flag, its message and the order number, trimmed.
 */
package uts.sdk.modules.zylyFaceVerify

import android.app.Activity
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceVerifyTest {
  private fun params(faceId: String = "face") = FaceVerifyParams(faceId, " order-1 ", "app", "user", "nonce", "sign")

  private fun run(params: FaceVerifyParams): List<Any> {
    var result: List<Any> = emptyList()
    // The result is read as soon as the call returns, so this helper sees only callbacks made
    // synchronously; an empty list means no callback came.
    startFaceVerifyNative(params) { success, msg, orderNo -> result = listOf(success, msg, orderNo) }
    return result
  }

  @Test
  fun jsCallEndsAtLicenceCheck() {
    UTSAndroid.setUniActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
    val js = FaceVerifyParamsJSONObject().apply {
      faceId = "face"; orderNo = " order-1 "; appId = "app"; userId = "user"; nonce = "nonce"; sign = "sign"
    }
    var args: List<Any?> = emptyList()
    startFaceVerifyNativeByJs(js, UTSCallback { args = it })
    assertEquals(listOf(false, "未找到 license 文件 wb_face_license.licence", "order-1"), args)
  }

  @Test
  fun typedCallFailsWithoutActivityOrField() {
    UTSAndroid.setUniActivity(null)
    assertEquals(listOf(false, "无法获取 Activity", "order-1"), run(params()))

    UTSAndroid.setUniActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
    // A faceId of only spaces is rejected as a missing parameter, the same as an absent one.
    assertEquals(listOf(false, "缺少刷脸参数", "order-1"), run(params(faceId = " ")))
  }
}

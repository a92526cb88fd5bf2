/*
 * Drives the face-verification and call-view plug-ins inside a Robolectric activity. The activity
 * is handed to UTSAndroid before any plug-in call. Face verification then runs twice: once through
 * the JSON-object entry with a UTSCallback, and once through the typed entry with a lambda. The
 * call view component is then walked through creation, load, layout and unload. Its layout
 * template and waiting animation are set both before and after the view exists.
 */
import android.app.Activity
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import uts.sdk.modules.tuikitAtomicX.CallCoreViewComponent
import uts.sdk.modules.zylyFaceVerify.FaceVerifyParams
import uts.sdk.modules.zylyFaceVerify.FaceVerifyParamsJSONObject
import uts.sdk.modules.zylyFaceVerify.startFaceVerifyNative
import uts.sdk.modules.zylyFaceVerify.startFaceVerifyNativeByJs

/** Plays the uni-app host that loads the face-verification and call-view plug-ins. */
@RunWith(RobolectricTestRunner::class)
class PluginHostExample {
  @Test
  fun run() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Every plug-in call below follows this registration.
    UTSAndroid.setUniActivity(activity)

    // Face verification, as a JS page calls it.
    val jsParams = FaceVerifyParamsJSONObject().apply {
      // orderNo keeps its surrounding spaces as given.
      faceId = "face-001"; orderNo = " order-001 "; appId = "app-001"
      userId = "user-001"; nonce = "nonce-001"; sign = "sign-001"
    }
    startFaceVerifyNativeByJs(jsParams, UTSCallback { args -> println("JS callback: $args") })

    // Face verification, typed call with a blank field.
    val params = FaceVerifyParams("face-001", "order-002", "app-001", "user-001", " ", "sign-001")
    startFaceVerifyNative(params) { success, msg, orderNo -> println("typed callback: ($success, $msg, $orderNo)") }

    // Call view component.
    val component = CallCoreViewComponent(UniSDKInstance(activity), AbsVContainer<Any>(), AbsComponentData<Any>())
    component.created()
    component.`$init`()
    component.componentSetLayoutTemplate("Float")
    component.componentSetWaitingAnimation("")
    // NVLoad returns the view, which is assigned to $el by hand before NVLoaded runs.
    val view = component.NVLoad()
    component.`$el` = view
    component.NVLoaded()
    component.NVLayouted()
    // The same view object is printed both times, so the second print shows whether setters called
    // after loading reach the live view.
    println("view at creation: layoutTemplate=${view.layoutTemplate}, waitingAnimation=${view.waitingAnimation}")
    component.componentSetLayoutTemplate("Grid")
    component.componentSetWaitingAnimation("waiting.gif")
    println("view after changes: layoutTemplate=${view.layoutTemplate}, waitingAnimation=${view.waitingAnimation}")
    // Teardown mirrors setup: before-unload, unloaded, then unmounted.
    component.NVBeforeUnload()
    component.NVUnloaded()
    component.unmounted()
  }
}

/*
 * Checks under Robolectric that CallCoreViewComponent passes its layoutTemplate and
 * waitingAnimation props to the view NVLoad builds, and that later prop changes reach that same
 * view once it is stored in `$el`.
 */
package uts.sdk.modules.tuikitAtomicX

import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallCoreViewComponentTest {
  @Test
  fun propsReachNewViewThenLiveViewThroughWatch() {
    val component = CallCoreViewComponent(
      UniSDKInstance(RuntimeEnvironment.getApplication()), AbsVContainer<Any>(), AbsComponentData<Any>()
    )
    component.`$init`()
    component.componentSetLayoutTemplate("Float")
    component.componentSetWaitingAnimation("")
    val view = component.NVLoad()
    component.`$el` = view
    assertEquals("Float", view.layoutTemplate)
    // An empty waitingAnimation is expected to reach the view as null.
    assertNull(view.waitingAnimation)

    // No new view is loaded here, so these values must reach the existing view through `$el`.
    component.componentSetLayoutTemplate("Grid")
    component.componentSetWaitingAnimation("wait.gif")
    assertEquals("Grid", view.layoutTemplate)
    assertEquals("wait.gif", view.waitingAnimation)
  }
}

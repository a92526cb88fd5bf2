// Stand-in for the uni-app runtime that hosts this plug-in: the Activity it gives plug-ins, set by the host.
package io.dcloud.uts

import android.app.Activity

object UTSAndroid {
  private var uniActivity: Activity? = null

  fun setUniActivity(activity: Activity?) {
    uniActivity = activity
  }

  fun getUniActivity(): Activity? = uniActivity
}

// Stand-in for CallRenderView, another plug-in's call-video renderer: keeps and logs each value set.
package uts.sdk.modules.atomicx.kotlin

import android.content.Context
import android.util.Log
import android.widget.FrameLayout

/**
 * Each value can be read back through its property, which starts null and changes only through the
 * matching setter.
 */
class CallRenderView(context: Context) : FrameLayout(context) {
  var layoutTemplate: String? = null
    private set
  var waitingAnimation: String? = null
    private set
  var volumeLevelIcons: Any? = null
    private set
  var networkQualityIcons: Any? = null
    private set
  var participantAvatars: Any? = null
    private set

  fun setLayoutTemplate(value: String) {
    layoutTemplate = value
    Log.i(TAG, "layoutTemplate: $value")
  }

  fun setWaitingAnimation(value: String) {
    waitingAnimation = value
    Log.i(TAG, "waitingAnimation: $value")
  }

  fun setVolumeLevelIcons(value: Any) {
    volumeLevelIcons = value
    Log.i(TAG, "volumeLevelIcons: $value")
  }

  fun setNetworkQualityIcons(value: Any) {
    networkQualityIcons = value
    Log.i(TAG, "networkQualityIcons: $value")
  }

  fun setParticipantAvatars(value: Any) {
    participantAvatars = value
    Log.i(TAG, "participantAvatars: $value")
  }

  private companion object {
    const val TAG = "CallRenderView"
  }
}

package io.trtc.tuikit.atomicxcore.api.view

import android.content.Context
import android.widget.FrameLayout

/**
 * The view the local camera renders into.
 */
open class CameraView(context: Context) : FrameLayout(context)

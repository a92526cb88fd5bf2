// Stand-in for the uni-app runtime that hosts this plug-in: the page instance a component belongs to, holding its Context.
package io.dcloud.feature.uniapp

import android.content.Context

class UniSDKInstance(val context: Context)

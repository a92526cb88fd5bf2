// Stand-in for the uni-app runtime that hosts this plug-in: the annotation naming the prop a component setter receives.
package com.taobao.weex.ui.component

annotation class WXComponentProp(val name: String)

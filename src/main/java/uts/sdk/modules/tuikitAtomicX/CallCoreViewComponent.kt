/*
 * Connects a uni-app native component to a CallRenderView. Five props reach the WXComponentProp
 * setters, and each setter stores its value in a field and then dispatches the change under the
 * prop's name. NVLoad builds the view from the Android context and seeds it from those fields as
 * they stand at that moment. After that, the watchers registered in $init pass each later change
 * to the view held in $el. The remaining lifecycle hooks only write to the console and the Android
 * log.
 */
package uts.sdk.modules.tuikitAtomicX

import android.content.Context
import android.util.Log

import com.taobao.weex.ui.component.WXComponentProp

import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts._uO
import io.dcloud.uts.component.UTSComponent
import io.dcloud.uts.console
import io.dcloud.uts.toString

import uts.sdk.modules.atomicx.kotlin.CallRenderView

/**
 * UTS 组件：CallRenderView
 *
 * 对接 props：UTS侧和native侧通过get/set函数同步 props。通过 watch 函数监听其他侧props的变化。
 */
open class CallCoreViewComponent(
  instance: UniSDKInstance,
  parent: AbsVContainer<*>,
  componentData: AbsComponentData<*>
) : UTSComponent<CallRenderView>(instance, parent, componentData) {
  /**
   * Each of these five fields is written by its prop setter below and read by NVLoad, so a value
   * set before the view exists is kept until NVLoad applies it.
   */
  var layoutTemplate: String = "Grid" // 布局模板，默认 Grid
  var waitingAnimation: String = "" // 等待动画，空字符串使用默认动画
  var volumeLevelIcons: Any = _uO() // 音量图标配置，默认使用内置图标
  var networkQualityIcons: Any = _uO() // 网络质量图标配置，默认使用内置图标
  var participantAvatars: Any = _uO() // 参与者头像配置对象，默认使用内置头像
  override fun created() {
    console.log("$CALL_TAG created")
    Log.i(CALL_TAG, "created")
  }

  override fun NVLoad(): CallRenderView {
    console.log("$CALL_TAG NVLoad")
    Log.i(CALL_TAG, "NVLoad")
    //1. 创建渲染视图
    // 获取 android 的 context。
    val context: Context = this.`$androidContext`!!
    val view = CallRenderView(context)
    // 2. 这里要设置给 CallRenderView 的属性设置初始值，后续还是需要 watch 来完成接下来的属性变化值  因为 NVLoad 之后才可以调用 native 的 get 和 set
    view.setLayoutTemplate(this.layoutTemplate)
    // Only a non-empty initial value is applied here, so the view keeps its own default otherwise;
    // the watcher in $init still forwards any later value, empty or not.
    if (this.waitingAnimation != "") {
      view.setWaitingAnimation(this.waitingAnimation)
    }
    view.setVolumeLevelIcons(this.volumeLevelIcons)
    view.setNetworkQualityIcons(this.networkQualityIcons)
    view.setParticipantAvatars(this.participantAvatars)

    return view
  }

  /**
   * Apart from logging, this hook and the ones after it do nothing.
   */
  override fun NVLoaded() {
    console.log("$CALL_TAG NVLoaded")
    Log.i(CALL_TAG, "NVLoaded")

  }

  override fun NVLayouted() {
    console.log("$CALL_TAG NVLayouted")
    Log.i(CALL_TAG, "NVLayouted")
  }

  override fun NVBeforeUnload() {
    console.log("$CALL_TAG NVBeforeUnload")
    Log.i(CALL_TAG, "NVBeforeUnload")
  }

  override fun NVUnloaded() {
    console.log("$CALL_TAG NVUnloaded")
    Log.i(CALL_TAG, "NVUnloaded")
  }

  override fun unmounted() {
    console.log("$CALL_TAG unmounted")
    Log.i(CALL_TAG, "unmounted")
  }

  /**
   * Registers one watcher per prop, and each name must match the string its setter passes to
   * $componentWatchDispatch. Each watcher calls through $el with a safe call, so a change that
   * arrives while $el is null updates no view.
   */
  override fun `$init`() {
    this.`$watch`("layoutTemplate", { value: String, oldValue: String ->
      console.log("$CALL_TAG layoutTemplate changed:", value)
      Log.i(CALL_TAG, "layoutTemplate changed: $value")
      this.`$el`?.setLayoutTemplate(value)
    })
    this.`$watch`("waitingAnimation", { value: String, oldValue: String ->
      console.log("$CALL_TAG waitingAnimation changed:", value)
      Log.i(CALL_TAG, "waitingAnimation changed: $value")
      this.`$el`?.setWaitingAnimation(value)
    })
    this.`$watch`("volumeLevelIcons", { value: Any, oldValue: Any ->
      console.log("$CALL_TAG volumeLevelIcons changed:", value)
      Log.i(CALL_TAG, "volumeLevelIcons changed: ${value.toString(10)}")
      this.`$el`?.setVolumeLevelIcons(value)
    })
    this.`$watch`("networkQualityIcons", { value: Any, oldValue: Any ->
      console.log("$CALL_TAG networkQualityIcons changed:", value)
      Log.i(CALL_TAG, "networkQualityIcons changed: ${value.toString(10)}")
      this.`$el`?.setNetworkQualityIcons(value)
    })
    this.`$watch`("participantAvatars", { value: Any, oldValue: Any ->
      console.log("$CALL_TAG participantAvatars changed:", value)
      Log.i(CALL_TAG, "participantAvatars changed: ${value.toString(10)}")
      this.`$el`?.setParticipantAvatars(value)
    })
  }

  // MARK:  #region 组件 prop

  @WXComponentProp(name = "layoutTemplate")
  open fun componentSetLayoutTemplate(value: String) {
    // The field is written before the dispatch, so NVLoad, if it runs later, seeds the view with
    // this value.
    this.layoutTemplate = value;
    `$componentWatchDispatch`("layoutTemplate", value)
  }

  @WXComponentProp(name = "waitingAnimation")
  open fun componentSetWaitingAnimation(value: String) {
    this.waitingAnimation = value;
    `$componentWatchDispatch`("waitingAnimation", value)
  }

  @WXComponentProp(name = "volumeLevelIcons")
  open fun componentSetVolumeLevelIcons(value: Any) {
    this.volumeLevelIcons = value;
    `$componentWatchDispatch`("volumeLevelIcons", value)
  }

  @WXComponentProp(name = "networkQualityIcons")
  open fun componentSetNetworkQualityIcons(value: Any) {
    this.networkQualityIcons = value;
    `$componentWatchDispatch`("networkQualityIcons", value)
  }

  @WXComponentProp(name = "participantAvatars")
  open fun componentSetParticipantAvatars(value: Any) {
    this.participantAvatars = value;
    `$componentWatchDispatch`("participantAvatars", value)
  }
}

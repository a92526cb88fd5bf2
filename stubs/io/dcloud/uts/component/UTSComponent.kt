// Stand-in for the uni-app runtime that hosts this plug-in: the base of its native view components: view, context, prop watches, lifecycle.
package io.dcloud.uts.component

import android.content.Context
import android.view.View

import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer

abstract class UTSComponent<V : View>(
  instance: UniSDKInstance,
  parent: AbsVContainer<*>,
  componentData: AbsComponentData<*>
) {
  var `$el`: V? = null
  var `$androidContext`: Context? = instance.context

  private val watchers = HashMap<String, MutableList<(Any?, Any?) -> Unit>>()
  private val lastValues = HashMap<String, Any?>()

  @Suppress("UNCHECKED_CAST")
  fun <T> `$watch`(name: String, handler: (T, T) -> Unit) {
    watchers.getOrPut(name) { ArrayList() }.add(handler as (Any?, Any?) -> Unit)
  }

  fun `$componentWatchDispatch`(name: String, value: Any?) {
    // The first change of a prop has no earlier value: the new one stands as old.
    val oldValue = lastValues.getOrElse(name) { value }
    lastValues[name] = value
    watchers[name]?.forEach { it(value, oldValue) }
  }

  open fun created() {}
  abstract fun NVLoad(): V
  open fun NVLoaded() {}
  open fun NVLayouted() {}
  open fun NVBeforeUnload() {}
  open fun NVUnloaded() {}
  open fun unmounted() {}
  open fun `$init`() {}
}

// Stand-in for the uni-app runtime that hosts this plug-in: a JS callback; invoke hands its arguments to the function the host supplies.
package io.dcloud.uts

open class UTSCallback(private val onInvoke: (List<Any?>) -> Unit) {
  var fnJS: Any? = null

  fun invoke(vararg args: Any?) {
    onInvoke(args.toList())
  }
}

// Stand-in for the uni-app runtime that hosts this plug-in: the JS console; log prints its arguments.
package io.dcloud.uts

object console {
  fun log(vararg args: Any?) {
    println(args.joinToString(" "))
  }
}

// Stand-in for the uni-app runtime that hosts this plug-in: its global helpers: an empty object literal and JS number-to-string.
package io.dcloud.uts

fun _uO(): UTSJSONObject = UTSJSONObject()

fun Any?.toString(radix: Int): String =
  if (this is Number) java.lang.Long.toString(this.toLong(), radix) else this.toString()

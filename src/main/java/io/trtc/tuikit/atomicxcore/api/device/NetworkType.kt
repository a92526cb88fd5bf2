/*
 * Kind of network DeviceState reports: UNKNOWN, WIFI or CELLULAR.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class NetworkType { UNKNOWN, WIFI, CELLULAR }

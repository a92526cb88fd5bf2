/*
 * Marks which Barrage fields carry the content: TEXT or CUSTOM.
 */
package io.trtc.tuikit.atomicxcore.api.barrage

enum class BarrageType { TEXT, CUSTOM }

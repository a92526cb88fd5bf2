/*
 * Mirror setting switchMirror takes: AUTO, ENABLE or DISABLE.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class MirrorType { AUTO, ENABLE, DISABLE }

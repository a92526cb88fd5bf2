/*
 * Abstract base with no members; any subclass defines its own API.
 */
package io.trtc.tuikit.atomicxcore.api.device

abstract class BaseBeautyStore

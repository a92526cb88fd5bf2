/*
 * One shared BaseBeautyStore, created on first access to shared.
 */
package io.trtc.tuikit.atomicxcore.impl.device

import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore

internal class BaseBeautyStoreImpl : BaseBeautyStore() {
    companion object {
        val shared by lazy { BaseBeautyStoreImpl() }
    }
}

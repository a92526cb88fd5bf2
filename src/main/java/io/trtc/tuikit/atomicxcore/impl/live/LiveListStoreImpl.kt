/*
 * A single LiveListStore shared by all callers and created on first access.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import io.trtc.tuikit.atomicxcore.api.live.LiveListStore

internal class LiveListStoreImpl : LiveListStore() {
    companion object {
        val shared by lazy { LiveListStoreImpl() }
    }
}

/*
 * Declares the audio effect controls: reverb type, voice changer type, ear monitor switch and
 * volume, and a reset, plus a state property that implementations supply. The static shared()
 * factory picks which object to hand out by comparing a class name against known store types. For
 * this class it returns AudioEffectStoreImpl.shared.
 */
package io.trtc.tuikit.atomicxcore.api.device

import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore
import io.trtc.tuikit.atomicxcore.api.room.RoomStore
import io.trtc.tuikit.atomicxcore.impl.barrage.BarrageStoreImpl
import io.trtc.tuikit.atomicxcore.impl.common.StoreManager
import io.trtc.tuikit.atomicxcore.impl.device.AudioEffectStoreImpl
import io.trtc.tuikit.atomicxcore.impl.device.BaseBeautyStoreImpl
import io.trtc.tuikit.atomicxcore.impl.device.DeviceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.gift.GiftStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.BattleStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.CoGuestStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.CoHostStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LikeStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveAudienceStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveListStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSeatStoreImpl
import io.trtc.tuikit.atomicxcore.impl.live.LiveSummaryStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomParticipantStoreImpl
import io.trtc.tuikit.atomicxcore.impl.room.RoomStoreImpl
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

abstract class AudioEffectStore {

    companion object {
        @JvmStatic
        fun shared(): AudioEffectStore {
            val storeManager = StoreManager.shared
            // This is the fully qualified name of this class,
            // io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore, which the checks below
            // compare by string equality.
            val storeName = AudioEffectStore::class.java.name
            // Global stores are singletons; per-room stores are cached under their room id
            if (storeName == AudioEffectStore::class.java.name) {
                // The first check matches, so the caller receives AudioEffectStoreImpl.shared and
                // the per-room cache held by storeManager is not consulted.
                return AudioEffectStoreImpl.shared
            }
            if (storeName == BaseBeautyStore::class.java.name) {
                return BaseBeautyStoreImpl.shared as AudioEffectStore
            }
            if (storeName == DeviceStore::class.java.name) {
                return DeviceStoreImpl.shared() as AudioEffectStore
            }
            if (storeName == LiveListStore::class.java.name) {
                return LiveListStoreImpl.shared as AudioEffectStore
            }
            if (storeName == RoomStore::class.java.name) {
                return RoomStoreImpl.shared as AudioEffectStore
            }
            val logger = storeManager.logger
            logger.log(1, "getStore ${AudioEffectStore::class.java.simpleName} roomID is empty")
            val roomStores = storeManager.stores.getOrPut("") { ConcurrentHashMap<String, Any>() }
            val store = roomStores.getOrPut(storeName) {
                when (storeName) {
                    BarrageStore::class.java.name -> BarrageStoreImpl("")
                    BattleStore::class.java.name -> BattleStoreImpl("")
                    CoGuestStore::class.java.name -> CoGuestStoreImpl("")
                    CoHostStore::class.java.name -> CoHostStoreImpl("")
                    GiftStore::class.java.name -> GiftStoreImpl("")
                    LikeStore::class.java.name -> LikeStoreImpl("")
                    LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl("")
                    LiveSeatStore::class.java.name -> LiveSeatStoreImpl("")
                    LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl("")
                    RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl("")
                    else -> throw Exception("type is not supported")
                }
            }
            return store as AudioEffectStore
        }
    }

    abstract val audioEffectState: AudioEffectState

    abstract fun setAudioReverbType(type: AudioReverbType)

    abstract fun setAudioChangerType(type: AudioChangerType)

    abstract fun setVoiceEarMonitorEnable(enable: Boolean)

    abstract fun setVoiceEarMonitorVolume(volume: Int)

    abstract fun reset()
}

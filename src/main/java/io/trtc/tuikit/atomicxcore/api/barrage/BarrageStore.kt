/*
 * Declares the message store for a single live room: an observable barrage list, a shared flow of
 * custom message events, and calls to send text or custom messages or to add a local tip. Callers
 * obtain instances only through create, which caches one store per liveID and class name inside
 * StoreManager.shared, so every caller asking for the same liveID shares one store and its state.
 */
package io.trtc.tuikit.atomicxcore.api.barrage

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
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

import kotlinx.coroutines.flow.SharedFlow

/**
 * BarrageStore - Message center
 *
 * Unified management of sending and receiving barrage (danmaku) and custom messages.
 */
abstract class BarrageStore {

    /**
     * Barrage list state
     */
    abstract val barrageState: BarrageState

    /**
     * Custom message event flow
     */
    abstract val customMessageEvent: SharedFlow<CustomMessageEvent>

    /**
     * Send text barrage
     *
     * @param text Text content
     * @param extensionInfo Optional extension info
     * @param completion Async completion callback
     */
    abstract fun sendTextMessage(
        text: String,
        extensionInfo: Map<String, String>?,
        completion: CompletionHandler?
    )

    /**
     * Send custom message
     *
     * @param businessID Business-side barrage ID
     * @param data Business data, managed by the business side
     * @param completion Async completion callback
     */
    abstract fun sendCustomMessage(
        businessID: String,
        data: String,
        completion: CompletionHandler?
    )

    /**
     * Append a local custom barrage
     *
     * Append a custom barrage to your own barrage collection.
     *
     * @param message Custom barrage object
     */
    abstract fun appendLocalTip(message: Barrage)

    /**
     * Factory side of the type, since the abstract class itself cannot be constructed by callers.
     */
    companion object {

        /**
         * Get BarrageStore instance bound to a live room
         *
         * @param liveID Live ID
         * @return BarrageStore instance
         */
        @JvmStatic
        fun create(liveID: String): BarrageStore {
            // create resolves its result in stages: the class-name checks against shared
            // singletons below, a log entry, then a lookup in a two-level cache keyed first by
            // liveID and then by class name.
            val storeManager = StoreManager.shared
            // These types are not kept per live ID.
            if (BarrageStore::class.java.name == AudioEffectStore::class.java.name) {
                return AudioEffectStoreImpl.shared as BarrageStore
            }
            if (BarrageStore::class.java.name == BaseBeautyStore::class.java.name) {
                return BaseBeautyStoreImpl.shared as BarrageStore
            }
            if (BarrageStore::class.java.name == DeviceStore::class.java.name) {
                return DeviceStoreImpl.shared() as BarrageStore
            }
            if (BarrageStore::class.java.name == LiveListStore::class.java.name) {
                return LiveListStoreImpl.shared as BarrageStore
            }
            if (BarrageStore::class.java.name == RoomStore::class.java.name) {
                return RoomStoreImpl.shared as BarrageStore
            }
            storeManager.logger.log(1, "getStore " + BarrageStore::class.java.name + " roomID is empty")
            // The outer level is keyed by liveID, and the first request for a liveID installs a
            // fresh ConcurrentHashMap. Example: create("A") twice reaches the same inner map,
            // while create("B") gets a separate one, so stores for different rooms never share
            // state.
            val storeMap = storeManager.stores.getOrPut(liveID) { ConcurrentHashMap() }
            val key = BarrageStore::class.java.name
            // The factory block runs only when this liveID has no entry under the class name yet;
            // any later call returns the stored instance, so barrageState and customMessageEvent
            // stay with that one object.
            return storeMap.getOrPut(key) {
                // Chooses the implementation by class name, passing liveID to the constructor.
                // With BarrageStore as the key, the first branch builds a BarrageStoreImpl; a name
                // matching no branch reaches else and throws an Exception rather than returning a
                // store.
                when (BarrageStore::class.java.name) {
                    BarrageStore::class.java.name -> BarrageStoreImpl(liveID)
                    BattleStore::class.java.name -> BattleStoreImpl(liveID)
                    CoGuestStore::class.java.name -> CoGuestStoreImpl(liveID)
                    CoHostStore::class.java.name -> CoHostStoreImpl(liveID)
                    GiftStore::class.java.name -> GiftStoreImpl(liveID)
                    LikeStore::class.java.name -> LikeStoreImpl(liveID)
                    LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveID)
                    LiveSeatStore::class.java.name -> LiveSeatStoreImpl(liveID)
                    LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveID)
                    RoomParticipantStore::class.java.name -> RoomParticipantStoreImpl(liveID)
                    else -> throw Exception("type is not supported")
                }
            } as BarrageStore
        }
    }
}

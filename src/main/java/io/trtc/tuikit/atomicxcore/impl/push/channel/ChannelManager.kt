/*
 * Chooses a push channel for this device and asks the matching vendor push plugin, through
 * TUICore.callService, to register for a push token. requestToken maps the detected brand id to a
 * certificate id from PushConfig. A missing or non-positive id goes to tryFcm; otherwise
 * callVendorPlugin builds the plugin's parameter map and starts the call. The result comes back
 * asynchronously through a VendorPluginCallback, which is given this manager, the brand and the
 * config. Failures fall back to FCM (brand 7) at most once, and a failure on FCM itself ends in
 * onTokenRequestFailed with code -1.
 */
package io.trtc.tuikit.atomicxcore.impl.push.channel

import android.content.Context
import android.os.Build
import com.tencent.qcloud.tuicore.TUICore
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import io.trtc.tuikit.atomicxcore.impl.common.ComponentLogger
import io.trtc.tuikit.atomicxcore.impl.push.PushConfig
import io.trtc.tuikit.atomicxcore.impl.push.TokenRequestCallback

// Brand ids: 1 HUAWEI, 2 XIAOMI, 3 OPPO, 4 VIVO, 5 MEIZU, 6 HONOR, 7 FCM.
class ChannelManager(val context: Context) {

    val logger: ComponentLogger =
        LoggerFactory.getLogger("ChannelManager", "file", "AtomicXCore-Common", "ChannelManager")

    /**
     * Example: on a device detected as brand 2 with xiaomiId 0, the certificate check fails and
     * the request goes to FCM. A brand outside 1..7 gets certificate id 0L and takes the same FCM
     * path.
     */
    fun requestToken(config: PushConfig, callback: TokenRequestCallback) {
        val brandId = VendorDetector.detectVendor()
        val brandName = when (brandId) {
            1 -> "HUAWEI"
            2 -> "XIAOMI"
            3 -> "OPPO"
            4 -> "VIVO"
            5 -> "MEIZU"
            6 -> "HONOR"
            7 -> "FCM"
            else -> "UNKNOWN($brandId)"
        }
        logger.log(0, "[ChannelManager] requestToken: device manufacturer='${Build.MANUFACTURER}', model='${Build.MODEL}', detected brand=$brandId($brandName)")

        val certificateId = when (brandId) {
            1 -> config.huaweiId
            2 -> config.xiaomiId
            3 -> config.oppoId
            4 -> config.vivoId
            5 -> config.meizuId
            6 -> config.honorId
            7 -> config.fcmId
            else -> 0L
        }

        logger.log(0, "[ChannelManager] requestToken: certificateId for $brandName = $certificateId")

        // The test is "<= 0", not "== 0", so negative ids in the config also count as
        // unconfigured.
        if (certificateId <= 0) {
            logger.log(1, "[ChannelManager] requestToken: no certificateId for $brandName, fallback to FCM")
            tryFcm(config, callback)
            return
        }

        callVendorPlugin(brandId, config, certificateId, callback)
    }

    /**
     * This is the last fallback. It calls the plugin with brand 7, and brand 7 never routes back
     * into tryFcm, so the chain of fallbacks cannot loop.
     */
    fun tryFcm(config: PushConfig, callback: TokenRequestCallback) {
        val fcmId = config.fcmId
        logger.log(0, "[ChannelManager] tryFcm: fcmCertificateId=$fcmId")

        if (fcmId <= 0) {
            logger.log(2, "[ChannelManager] tryFcm: no fcmCertificateId, all channels exhausted")
            callback.onTokenRequestFailed(-1, "No valid certificateId for any channel (including FCM)")
            return
        }

        callVendorPlugin(7, config, fcmId, callback)
    }

    /**
     * Returns before the plugin replies. Success or failure after dispatch is reported only by the
     * VendorPluginCallback. Failures while dispatching are reported here.
     */
    fun callVendorPlugin(
        brandId: Int,
        config: PushConfig,
        certificateId: Long,
        callback: TokenRequestCallback,
    ) {
        val brandName = when (brandId) {
            1 -> "HUAWEI"
            2 -> "XIAOMI"
            3 -> "OPPO"
            4 -> "VIVO"
            5 -> "MEIZU"
            6 -> "HONOR"
            7 -> "FCM"
            else -> "UNKNOWN($brandId)"
        }
        val service = when (brandId) {
            1 -> "TIMHuaWeiPushPlugin"
            2 -> "TIMXiaoMiPushPlugin"
            3 -> "TIMOPPOPushPlugin"
            4 -> "TIMVIVOPushPlugin"
            5 -> "TIMMeiZuPushPlugin"
            6 -> "TIMHonorPushPlugin"
            7 -> "TIMFCMPushPlugin"
            else -> null
        }
        val method = when (brandId) {
            1 -> "registerTIMHuaWeiPush"
            2 -> "registerTIMXiaoMiPush"
            3 -> "registerTIMOPPOPush"
            4 -> "registerTIMVIVOPush"
            5 -> "registerTIMMeiZuPush"
            6 -> "registerTIMHonorPush"
            7 -> "registerTIMFCMPush"
            else -> null
        }

        // requestToken already sends unknown brands to FCM, so this branch only matters for
        // callers that pass an id outside 1..7 directly.
        if (service == null || method == null) {
            logger.log(0, "[ChannelManager] callVendorPlugin: unknown brand=$brandId, fallback to FCM")
            tryFcm(config, callback)
            return
        }

        logger.log(0, "[ChannelManager] callVendorPlugin: brand=$brandName, service=$service, method=$method, certificateId=$certificateId")

        // Every brand gets "context". Brands 2, 3, 5 and 7 add their own keys below, and brands 1,
        // 4 and 6 send only the context.
        val params: MutableMap<String, Any> = HashMap()
        params["context"] = context

        // The keys are sent exactly as spelled here, mixed case included (for example
        // "xiaoMiAppId" next to "xiaomiAppKey"). Changing a key's spelling changes what the plugin
        // receives. The logs show only key lengths, not the key values.
        if (brandId == 2) {
            params["xiaoMiAppId"] = config.xiaomiAppId
            params["xiaomiAppKey"] = config.xiaomiAppKey
            logger.log(0, "[ChannelManager] xiaomi params: appId=${config.xiaomiAppId}, appKeyLen=${config.xiaomiAppKey.length}")
        } else if (brandId == 3) {
            params["OPPOAppKey"] = config.oppoAppKey
            params["OPPOAppSecret"] = config.oppoSecret
            logger.log(0, "[ChannelManager] oppo params: appKeyLen=${config.oppoAppKey.length}, appSecretLen=${config.oppoSecret.length}")
        } else if (brandId == 5) {
            params["meiZuAppId"] = config.meizuAppId
            params["meiZuAppKey"] = config.meizuAppKey
            logger.log(0, "[ChannelManager] meizu params: appId=${config.meizuAppId}, appKeyLen=${config.meizuAppKey.length}")
        } else if (brandId == 7) {
            // FCM always gets fixed values: the private ring is off, and the channel id and sound
            // name are empty. Nothing here comes from the config.
            params["enableFCMPrivateRing"] = false
            params["fcmChannelId"] = ""
            params["fcmChannelSoundName"] = ""
            logger.log(0, "[ChannelManager] fcm params: enableRing=false, channelId='', soundName=''")
        }

        val tuiCallback = VendorPluginCallback(this, brandName, callback, certificateId, brandId, config)

        try {
            logger.log(0, "[ChannelManager] -> TUICore.callService($service, $method, paramKeys=${params.keys})")
            TUICore.callService(service, method, params, tuiCallback)
            logger.log(0, "[ChannelManager] TUICore.callService invoked, waiting async callback...")
        } catch (e: NoClassDefFoundError) {
            logger.log(2, "[ChannelManager] TUICore not available at runtime (no TIMPush vendor module?), error=${e.message}")
            callback.onTokenRequestFailed(-1, "TUICore not available: ${e.message}")
        } catch (e: Throwable) {
            logger.log(2, "[ChannelManager] callService threw, brand=$brandName, error=${e.javaClass.simpleName}: ${e.message}")
            // Tries FCM once for a vendor brand that failed. If FCM itself threw, the request
            // fails instead of retrying.
            if (brandId != 7) {
                tryFcm(config, callback)
            } else {
                callback.onTokenRequestFailed(-1, "callService failed: ${e.message}")
            }
        }
    }

}

/*
 * Holds per-vendor offline push certificate ids and credentials; a zero id marks that vendor as
 * unset.
 */
package io.trtc.tuikit.atomicxcore.impl.push

class PushConfig {
    var huaweiId: Long = 0

    var xiaomiId: Long = 0
    var xiaomiAppId: String = ""
    var xiaomiAppKey: String = ""

    var oppoId: Long = 0
    var oppoAppKey: String = ""
    var oppoSecret: String = ""

    var vivoId: Long = 0
    var honorId: Long = 0

    var meizuId: Long = 0
    var meizuAppId: String = ""
    var meizuAppKey: String = ""

    var fcmId: Long = 0

    /**
     * Lists only vendors whose id is above zero and prints app keys and secrets by length only.
     * With huaweiId=5 and fcmId=9 the result is PushConfig(huawei=5, fcm=9); with every id zero it
     * is PushConfig().
     */
    override fun toString(): String {
        val sb = StringBuilder("PushConfig(")
        if (huaweiId > 0) sb.append("huawei=$huaweiId, ")
        if (xiaomiId > 0) sb.append("xiaomi=$xiaomiId/appId=$xiaomiAppId/appKeyLen=${xiaomiAppKey.length}, ")
        if (oppoId > 0) sb.append("oppo=$oppoId/appKeyLen=${oppoAppKey.length}/secretLen=${oppoSecret.length}, ")
        if (vivoId > 0) sb.append("vivo=$vivoId, ")
        if (honorId > 0) sb.append("honor=$honorId, ")
        if (meizuId > 0) sb.append("meizu=$meizuId/appId=$meizuAppId/appKeyLen=${meizuAppKey.length}, ")
        if (fcmId > 0) sb.append("fcm=$fcmId, ")
        // Drops the separator left by the last appended vendor.
        if (sb.endsWith(", ")) sb.setLength(sb.length - 2)
        sb.append(")")
        return sb.toString()
    }
}

/*
 * Maps the device manufacturer name to an integer vendor code by substring match.
 */
package io.trtc.tuikit.atomicxcore.impl.push.channel

import android.os.Build
import java.util.Locale

abstract class VendorDetector {
    companion object {
        fun detectVendor(): Int {
            val brand = Build.MANUFACTURER.lowercase(Locale.ROOT)
            // The first match wins: a name containing both huawei and honor yields 1, and an
            // unmatched name such as google yields 7.
            return when {
                brand.contains("huawei") -> 1
                brand.contains("honor") -> 6
                brand.contains("xiaomi") || brand.contains("redmi") -> 2
                brand.contains("oppo") || brand.contains("oneplus") || brand.contains("realme") -> 3
                brand.contains("vivo") || brand.contains("iqoo") -> 4
                brand.contains("meizu") -> 5
                else -> 7
            }
        }
    }
}

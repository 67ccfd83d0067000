/*
 * Picks a quick-app container package from the device manufacturer. It falls back to the caller's
 * default, which may be null, when no manufacturer matches or the lookup throws.
 */
package com.misadex

import android.os.Build
import java.util.Locale

/**
 * 快应用包名解析器。
 * 各厂商的快应用容器包名不同，根据设备厂商选择对应包名。
 */
object FastAppPackage {

    @JvmStatic
    fun resolveFastAppPackage(defaultPackage: String?): String? {
        return try {
            // Cases are tried top to bottom with a substring match, so a name containing both
            // "huawei" and "honor" resolves to the Huawei package. Locale.ROOT keeps lowercasing
            // independent of the device language.
            when {
                Build.MANUFACTURER.lowercase(Locale.ROOT).contains("huawei") -> "com.huawei.fastapp"
                Build.MANUFACTURER.lowercase(Locale.ROOT).contains("xiaomi") -> "com.miui.hybrid"
                Build.MANUFACTURER.lowercase(Locale.ROOT).contains("oppo") -> "com.nearme.instant.platform"
                Build.MANUFACTURER.lowercase(Locale.ROOT).contains("vivo") -> "com.vivo.hybrid"
                Build.MANUFACTURER.lowercase(Locale.ROOT).contains("honor") -> "com.hihonor.fastapp"
                else -> defaultPackage
            }
        } catch (t: Throwable) {
            defaultPackage
        }
    }
}

/*
 * Flags Huawei devices by manufacturer, brand or device name, ignoring case, and recomputes the
 * result on every read.
 */
package com.obleno.app.common.ext

import android.os.Build

val hasLaunchSettings: Boolean get() = run {
    Build.MANUFACTURER.equals(other = "HUAWEI", ignoreCase = true) ||
            Build.BRAND.equals(other = "HUAWEI", ignoreCase = true) ||
            Build.DEVICE.contains(other = "huawei", ignoreCase = true)
}

/*
 * Gathers device, memory, disk, display and network details into plain-text lines for diagnostic
 * reports. buildReport is the main path: it writes Build fields and the package name, then calls
 * the helper methods in a fixed order, and ends with the throwable's stack trace. Each helper
 * catches its own failure, either by returning null so buildReport skips that line, or by
 * returning a fixed "No information" text. networkTypeName and androidVersion stand apart from the
 * report and give short labels.
 */
package app.device

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.StatFs
import android.view.Surface
import app.concurrent.DeviceInfo
import http.NetworkManager
import network.NetworkType

internal object DeviceDiagnostics {

    /**
     * The order of appends sets the report layout, one fact per line, and the stack trace always
     * comes last with no trailing newline of its own.
     */
    @JvmStatic
    fun buildReport(
        context: Context,
        throwable: Throwable
    ): String {
        val builder = StringBuilder()
        builder.append("Product: ${Build.PRODUCT}\n")
        builder.append("CPU_ABI: ${Build.CPU_ABI}\n")
        builder.append("TAGS: ${Build.TAGS}\n")
        builder.append("VERSION_CODES.BASE: ${Build.VERSION_CODES.BASE}\n")
        builder.append("MODEL: ${Build.MODEL}\n")
        builder.append("SDK: ${Build.VERSION.SDK_INT}\n")
        builder.append("VERSION.RELEASE: ${Build.VERSION.RELEASE}\n")
        builder.append("DEVICE: ${Build.DEVICE}\n")
        builder.append("DISPLAY: ${Build.DISPLAY}\n")
        builder.append("BRAND: ${Build.BRAND}\n")
        builder.append("BOARD: ${Build.BOARD}\n")
        builder.append("FINGERPRINT: ${Build.FINGERPRINT}\n")

        // The package line is written only when the context's package name is non-null and not
        // blank, so it may be missing from a report.
        context.packageName?.takeIf { it.isNotBlank() }
            ?.also { builder.append("PACKAGE: $it\n") }

        builder.append("ID: ${Build.ID}\n")
        builder.append("MANUFACTURER: ${Build.MANUFACTURER}\n")
        builder.append("USER: ${Build.USER}\n")

        // runtimeMemory and debugMemoryInfo may return null and their lines are then skipped,
        // while memoryInfo, internalDiskInfo and displayInfo always return text and always add a
        // line.
        runtimeMemory()?.also { builder.append("$it\n") }
        builder.append("${memoryInfo(context)}\n")
        debugMemoryInfo()?.also { builder.append("$it\n") }
        builder.append("${internalDiskInfo()}\n")
        builder.append("${displayInfo(context)}\n")
        builder.append(android.util.Log.getStackTraceString(throwable))
        return builder.toString()
    }

    @JvmStatic
    fun networkTypeName(): String = when (NetworkManager.getNetworkType()) {
        NetworkType.NETWORK_TYPE_OFFLINE -> "No Connection"
        NetworkType.NETWORK_TYPE_ETHERNET -> "Ethernet"
        NetworkType.NETWORK_TYPE_WIFI -> "Wi-Fi"
        NetworkType.NETWORK_TYPE_2G,
        NetworkType.NETWORK_TYPE_3G,
        NetworkType.NETWORK_TYPE_4G,
        NetworkType.NETWORK_TYPE_5G_SA,
        NetworkType.NETWORK_TYPE_5G_NSA,
        NetworkType.NETWORK_TYPE_CELLULAR_UNKNOWN -> "Cellular"
        NetworkType.NETWORK_TYPE_VPN -> "Vpn"
        NetworkType.NETWORK_TYPE_UNKNOWN -> "Unknown"
        NetworkType.NETWORK_TYPE_OTHER -> "Other"
    }

    @JvmStatic
    fun androidVersion(): String = "Android ${Build.VERSION.RELEASE}"

    /**
     * availMem is in bytes and is divided by 1024 to give kB, so 2,147,483,648 bytes prints as
     * 2097152kB.
     */
    fun memoryInfo(context: Context): String {
        return DeviceInfo.getMemoryInfo(context)
            ?.let {
                "[MemoryInfo] availMem: ${(it.availMem / 1024).toInt()}kB, lowMemory: ${it.lowMemory}"
            }
            ?: "[MemoryInfo] No Information"
    }

    /**
     * Values are kB. For example, total 65536 kB with 16384 kB free gives used 49152 kB. Any
     * exception makes the result null.
     */
    fun runtimeMemory(): String? {
        return runCatching {
            val runtime = Runtime.getRuntime()
            val totalMemory = runtime.totalMemory() / 1024
            val freeMemory = runtime.freeMemory() / 1024
            val usedMemory = totalMemory - freeMemory
            "[Runtime memory] total: ${totalMemory}kB, used: ${usedMemory}kB, free: ${freeMemory}kB"
        }.getOrNull()
    }

    /**
     * Sizes are block counts times block size, divided by 1024. With 4096-byte blocks, 1,000,000
     * total and 250,000 available, it gives total 4000000kB, free 1000000kB and used 3000000kB.
     */
    fun internalDiskInfo(): String {
        return runCatching {
            val stat = StatFs(Environment.getDataDirectory().path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            val availableBlocks = stat.availableBlocksLong
            "[DiskInfo.Internal Disk] total: ${(blockSize * totalBlocks) / 1024}kB, used: ${(totalBlocks - availableBlocks) * blockSize / 1024}kB, free: ${availableBlocks * blockSize / 1024}kB"
        }.getOrNull() ?: "[DiskInfo.Internal Disk] No information"
    }

    /**
     * Debug.getMemoryInfo fills the fresh object in place, and its PSS and dirty fields are
     * already in kB, so they print without conversion.
     */
    fun debugMemoryInfo(): String? {
        return runCatching {
            val memInfo = Debug.MemoryInfo()
            Debug.getMemoryInfo(memInfo)
            "[Debug.MemoryInfo] dalvikPss: ${memInfo.dalvikPss}kB, dalvikPrivateDirty: ${memInfo.dalvikPrivateDirty}kB, dalvikSharedDirty: ${memInfo.dalvikSharedDirty}kB, nativePss: ${memInfo.nativePss}kB, nativePrivateDirty: ${memInfo.nativePrivateDirty}kB, nativeSharedDirty: ${memInfo.nativeSharedDirty}kB, otherPss: ${memInfo.otherPss}kB, otherPrivateDirty: ${memInfo.otherPrivateDirty}kB, otherSharedDirty: ${memInfo.otherSharedDirty}kB"
        }.getOrNull()
    }

    /**
     * Null height or width prints as empty. An unrecognised orientation gives an empty string,
     * while an unrecognised rotation such as 5 prints as ROTATION_UNKNOWN_5.
     */
    fun displayInfo(context: Context): String {
        val height = DeviceInfo.getScreenHeightInPixels(context)
        val width = DeviceInfo.getScreenWidthInPixels(context)
        val orientation = DeviceInfo.getOrientation(context)?.toInt()?.let {
            when (it) {
                Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
                Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                else -> ""
            }
        } ?: ""
        val rotation = DeviceInfo.getRotation(context)?.toInt()?.let {
            when (it) {
                Surface.ROTATION_0 -> "ROTATION_0"
                Surface.ROTATION_90 -> "ROTATION_90"
                Surface.ROTATION_180 -> "ROTATION_180"
                Surface.ROTATION_270 -> "ROTATION_270"
                else -> "ROTATION_UNKNOWN_$it"
            }
        } ?: ""
        return "[Display] 0.height: ${height ?: ""}, 0.width: ${width ?: ""}, 0.rotation: $rotation, 0.orientation: $orientation"
    }
}

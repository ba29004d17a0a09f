// The CleverTap cases read the device info's cached fields and the database adapter, which are
// private or internal in the served SDK, as the SDK's own helpers do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.Manifest
import android.app.AppOpsManager
import android.bluetooth.BluetoothAdapter
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.unit.dp
import com.clevertap.android.sdk.DeviceInfo
import com.clevertap.android.sdk.db.DBAdapter.Table
import com.walletconnect.web3.modal.ui.components.internal.commons.button.ButtonSize
import java.lang.reflect.Method
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SizeUtils {
    @Composable
    fun ActionEntry(
        text: String,
        modifier: Modifier = Modifier,
        iconRight: (@Composable (Color) -> Unit)? = null,
        enabled: Boolean = true,
        contentPadding: PaddingValues = PaddingValues(0.dp),
        onClick: () -> Unit,
    ) {
        EntryContainer(enabled, contentPadding) {
            LinkButton(text, iconRight, ButtonSize.S, onClick = onClick, modifier = modifier)
        }
    }

    @Composable
    fun CopyActionEntry(
        enabled: Boolean = true,
        onClick: () -> Unit,
    ) {
        LinkButton("Copy link", { CopyIcon(it) }, ButtonSize.S, enabled, onClick)
    }

    fun packFloatPair(first: Float, second: Float): Long {
        // The raw IEEE bits of first go in the high 32 bits and second in the low 32. The mask
        // stops the sign extension of second from overwriting the high half. For example, (1f, 2f)
        // gives 0x3F80000040000000.
        return (second.toBits().toLong() and 4294967295L) or (first.toBits().toLong() shl 32)
    }

    fun packFloatPairAlt(first: Float, second: Float): Long {
        // This has the same layout as packFloatPair. Only the operand order differs.
        return (first.toBits().toLong() shl 32) or (second.toBits().toLong() and 0xFFFFFFFFL)
    }

    fun bundleToAdUnitJson(bundle: Bundle): JSONObject {
        val jsonObject = JSONObject()
        val optString = bundle.getString("wzrk_adunit")
        HeaderInfo.verbose()

        val jSONArray = JSONArray()
        // The array is stored by reference, so the object put into it on the next line still
        // appears in the result.
        jsonObject.put("adUnit_notifs", jSONArray)
        // If the bundle value is not valid JSON object text, JSONException propagates out of this
        // method.
        jSONArray.put(JSONObject(optString))

        return jsonObject
    }

    /**
     * Binary search over paragraphs sorted by text range, each covering [startIndex, endIndex). It
     * returns the index of the containing paragraph, or -(insertion point + 1) if no paragraph
     * contains the offset. An empty list gives -1.
     */
    fun findParagraphIndexForOffset(index: Int, paragraphInfoList: ArrayList<ParagraphInfo>): Int {
        var low = 0
        var size = paragraphInfoList.size - 1
        while (low <= size) {
            // ushr keeps the midpoint correct even if low + size overflows Int.
            val mid = (low + size) ushr 1
            val activity = paragraphInfoList[mid]
            // endIndex is exclusive, so an offset equal to it belongs to the next paragraph.
            val compareTo = if (activity.startIndex > index) 1 else if (activity.endIndex <= index) -1 else 0
            if (compareTo < 0) {
                low = mid + 1
            } else {
                if (compareTo <= 0) {
                    return mid
                }
                size = mid - 1
            }
        }
        return -(low + 1)
    }

    /**
     * This is the same search, keyed on the line ranges [startLineIndex, endLineIndex).
     */
    fun findParagraphIndexForLineOffset(lineIndex: Int, paragraphInfoList: ArrayList<ParagraphInfo>): Int {
        var low = 0
        var size = paragraphInfoList.size - 1
        while (low <= size) {
            val mid = (low + size) ushr 1
            val activity = paragraphInfoList[mid]
            val compareTo = if (activity.startLineIndex > lineIndex) 1 else if (activity.endLineIndex <= lineIndex) -1 else 0
            if (compareTo < 0) {
                low = mid + 1
            } else {
                if (compareTo <= 0) {
                    return mid
                }
                size = mid - 1
            }
        }
        return -(low + 1)
    }

    /**
     * This is the same search, keyed on the spans [top, bottom). A position above the first
     * paragraph gives -1, and one below the last gives -(size + 1).
     */
    fun findParagraphIndexForVertical(paragraphInfoList: ArrayList<ParagraphInfo>, vertical: Float): Int {
        var low = 0
        var size = paragraphInfoList.size - 1
        while (low <= size) {
            val mid = (low + size) ushr 1
            val activity = paragraphInfoList[mid]
            val compareTo = if (activity.top > vertical) 1 else if (activity.bottom <= vertical) -1 else 0
            if (compareTo < 0) {
                low = mid + 1
            } else {
                if (compareTo <= 0) {
                    return mid
                }
                size = mid - 1
            }
        }
        return -(low + 1)
    }

    /**
     * A JSONException before the try propagates to the caller. From Make onward every Throwable is
     * swallowed, so a failure there returns the object with only the keys put before it.
     */
    @Throws(JSONException::class)
    fun buildDeviceInfoJson(
        deviceInfo2: DeviceInfo,
        encryption: ExtraFieldsHolder,
        useIp: Boolean,
        isEnvironmentSwitchingAllowed: Boolean,
    ): JSONObject {
        val jSONObject = JSONObject()
        jSONObject.put("Build", "" + deviceInfo2.getDeviceCachedInfo().build)
        jSONObject.put("Version", deviceInfo2.getDeviceCachedInfo().versionName)
        jSONObject.put("OS Version", deviceInfo2.getDeviceCachedInfo().osVersion)
        jSONObject.put("SDK Version", deviceInfo2.getDeviceCachedInfo().sdkVersion)
        // googleAdId and limitAdTracking are only ever read under adIdLock.
        var googleAdId: String?
        synchronized(deviceInfo2.adIDLock) { googleAdId = deviceInfo2.googleAdID }
        val googleAdKey: String
        if (googleAdId != null) {
            if (isEnvironmentSwitchingAllowed) {
                googleAdKey = "mt_GoogleAdID"
            } else {
                googleAdKey = "GoogleAdID"
            }
            var googleAdId2: String?
            synchronized(deviceInfo2.adIDLock) { googleAdId2 = deviceInfo2.googleAdID }
            // In org.json, putting a null value removes the key instead of storing null.
            jSONObject.put(googleAdKey, googleAdId2)
            var isLimit: Boolean
            synchronized(deviceInfo2.adIDLock) { isLimit = deviceInfo2.limitAdTracking }
            jSONObject.put("GoogleAdIDLimit", isLimit)
        }
        try {
            jSONObject.put("Make", deviceInfo2.getDeviceCachedInfo().manufacturer)
            jSONObject.put("Model", deviceInfo2.getDeviceCachedInfo().model)
            jSONObject.put("Carrier", deviceInfo2.getDeviceCachedInfo().carrier)

            jSONObject.put("useIP", useIp)
            jSONObject.put("OS", deviceInfo2.getDeviceCachedInfo().osName)
            jSONObject.put("wdt", deviceInfo2.getDeviceCachedInfo().width)
            jSONObject.put("hgt", deviceInfo2.getDeviceCachedInfo().height)
            jSONObject.put("dpi", deviceInfo2.getDeviceCachedInfo().dpi)

            jSONObject.put("dt", DeviceInfo.getDeviceType(deviceInfo2.context))
            // TextUtils.isEmpty(null) is always true, so the cached locale is always used.
            jSONObject.put(
                "locale",
                if (TextUtils.isEmpty(null)) deviceInfo2.getDeviceCachedInfo().locale else null
            )
            jSONObject.put("abckt", deviceInfo2.getDeviceCachedInfo().appBucket)
            ClevertapAdapter.getInstance(deviceInfo2.context)
            HeaderInfo.verbose()
            val proxyDomain = ClevertapAdapter.proxyDomain
            if (!TextUtils.isEmpty(proxyDomain)) {
                jSONObject.put("proxyDomain", proxyDomain)
            }
            ClevertapAdapter.getInstance(deviceInfo2.context)
            HeaderInfo.verbose()
            val spikyProxyDomain = ClevertapAdapter.spikyProxyDomain
            if (!TextUtils.isEmpty(spikyProxyDomain)) {
                jSONObject.put("spikyProxyDomain", spikyProxyDomain)
            }
            ClevertapAdapter.getInstance(deviceInfo2.context)
            if (ClevertapAdapter.sslPinning) {
                jSONObject.put("sslpin", true)
            }
            ClevertapAdapter.getInstance(deviceInfo2.context)
            // Only a flag is sent here, never the sender id itself.
            if (!TextUtils.isEmpty(ClevertapAdapter.fcmSenderId)) {
                jSONObject.put("fcmsid", true)
            }
            val countryCode = deviceInfo2.getDeviceCachedInfo().countryCode
            // Null and empty country codes are both left out.
            if (countryCode != null && countryCode != "") {
                jSONObject.put("cc", countryCode)
            }
            // Wi-Fi and Bluetooth details are only collected when useIp is set.
            if (useIp) {
                val context = deviceInfo2.context
                val isNetworkInfo: Boolean?
                val isNetoworkInfoGranted =
                    context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == 0
                // Without ACCESS_NETWORK_STATE, the wifi key is omitted instead of being sent as
                // false.
                val connectivityManager = if (isNetoworkInfoGranted) {
                    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
                } else {
                    null
                }
                if (connectivityManager != null) {
                    val networkInfo = connectivityManager.activeNetworkInfo
                    // True only when the active network is Wi-Fi and connected. Any other network,
                    // or none, gives false.
                    isNetworkInfo =
                            (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected)
                } else {
                    isNetworkInfo = null
                }
                if (isNetworkInfo != null) {
                    jSONObject.put("wifi", isNetworkInfo)
                }
                val context2 = deviceInfo2.context
                // A missing BLUETOOTH permission, a device with no adapter, or any thrown error
                // leaves BluetoothEnabled out.
                val isBtEnabled: Boolean? = try {
                    if (context2.packageManager.checkPermission(Manifest.permission.BLUETOOTH, context2.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                        BluetoothAdapter.getDefaultAdapter()?.isEnabled
                    } else {
                        null
                    }
                } catch (t: Throwable) {
                    null
                }
                if (isBtEnabled != null) {
                    jSONObject.put("BluetoothEnabled", isBtEnabled)
                }
                val version = deviceInfo2.getDeviceCachedInfo().bluetoothVersion
                if (version != null) {
                    jSONObject.put("BluetoothVersion", version)
                }
                val hasRadioPermission = deviceInfo2.getDeviceCachedInfo().networkType
                if (hasRadioPermission != null) {
                    jSONObject.put("Radio", hasRadioPermission)
                }
            }
            jSONObject.put("LIAMC", deviceInfo2.getDeviceCachedInfo().localInAppCount)
            // Extras are written last, so a key that matches an earlier one overwrites it. A
            // non-String key throws ClassCastException, which the catch swallows, so the remaining
            // extras are dropped.
            for ((key, value) in encryption.extraFields.entries) {
                jSONObject.put(key as String, value)
            }
        } catch (th: Throwable) {
        }
        return jSONObject
    }

    fun centerOffset(selectionContainerCoordinates: Long): Long {
        // Half the packed width and height, which is the centre of a box anchored at the origin.
        // For example, 200 by 100 gives (100, 50).
        return OffsetPacker.packCenter(
            PackedSize.getWidth(selectionContainerCoordinates) / 2f,
            PackedSize.getHeight(selectionContainerCoordinates) / 2f
        )
    }

    fun pairToJson(pair: ValuePair): JSONObject {
        val jSONObject = JSONObject()
        // A failed put is ignored, so that key is missing while any key already put remains.
        try {
            jSONObject.put("c", pair.first)
            jSONObject.put("d", pair.second)
        } catch (ignored: JSONException) {
        }
        return jSONObject
    }

    /**
     * Returns the data column of rows with isRead = 0, in cursor order. A disabled store gives an
     * empty array. A SQLiteException gives the rows read before it.
     */
    fun getUnreadPushNotifications(store: NotificationStore): JSONArray {
        val message: Array<out String>
        // The query runs under the store's monitor, so it is serialized with other code that
        // synchronizes on the same store.
        synchronized(store) {
            if (!store.enabled) {
                message = arrayOf()
            } else {
                val tableName = Table.PUSH_NOTIFICATIONS.getName()
                val arrayList = ArrayList<String>()
                var cursor: Cursor? = null

                try {
                    cursor = store.databaseHelper.readableDatabase
                        .query(tableName, null, "isRead =?", arrayOf("0"), null, null, null)
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            cursor.getString(cursor.getColumnIndex("data"))
                            HeaderInfo.verbose()
                            arrayList.add(cursor.getString(cursor.getColumnIndex("data")))
                        }
                        cursor.close()
                    }
                } catch (e: SQLiteException) {
                    store.getErrorHandler().handleError()
                } finally {
                    // The database helper is closed after every read, including failed ones.
                    store.databaseHelper.close()
                    cursor?.close()
                }

                message = arrayList.toTypedArray()
            }
        }
        val jSONArray = JSONArray()
        for (jSONString in message) {
            HeaderInfo.verbose()
            jSONArray.put(jSONString)
        }
        return jSONArray
    }

    fun extractWzrkBundle(bundle: Bundle): JSONObject {
        val jSONObject = JSONObject()
        // Nested bundles are flattened recursively and the key holding a nested bundle is dropped.
        // Only keys starting with wzrk_ are kept. When names repeat, the last one written wins,
        // and that depends on the bundle's key order.
        for (str in bundle.keySet()) {
            val value = bundle.get(str)
            if (value is Bundle) {
                val extractWzrkBundle = extractWzrkBundle(value)
                val keys = extractWzrkBundle.keys()
                while (keys.hasNext()) {
                    val next = keys.next()
                    jSONObject.put(next, extractWzrkBundle.get(next))
                }
            } else {
                if (str.startsWith("wzrk_")) {
                    jSONObject.put(str, bundle.get(str))
                }
            }
        }
        return jSONObject
    }

    fun isGmsPackageVerified(context: Context, uid: Int): Boolean {
        // Returns false unless AppOps confirms that uid owns the package, the package is
        // installed, and its signature passes hasValidSignature. The check with true only counts
        // when honorsDebugCertificates also holds.
        if (!isPackageOpAllowed(
                context,
                uid,
                "com.google.android.gms"
            )
        ) return false

        val packageManager = context.packageManager
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(
                "com.google.android.gms",
                PackageManager.GET_SIGNATURES
            )
        } catch (e: PackageManager.NameNotFoundException) {
            Log.isLoggable("UidVerifier", Log.DEBUG)
            return false
        }
        val currentPackageUid = ColorSource.getInstance(context)
        return packageInfo != null &&
                (ColorSource.hasValidSignature(packageInfo, false) ||
                        ColorSource.hasValidSignature(packageInfo, true) &&
                        com.google.android.gms.common.b.honorsDebugCertificates(
                            currentPackageUid.context as Context
                        ))
    }

    fun isMediaUri(uri: Uri?): Boolean {
        // True only for content URIs with the MediaStore authority. Null gives false.
        return uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme && MediaStore.AUTHORITY == uri.authority
    }

    fun isDefaultState(state: PixelSize?): Boolean {
        // A null state is not equal to ZERO, so it gives false.
        return state == PixelSize.ZERO;
    }

    /**
     * Never returns null. A null string, or text that fails to parse, gives an empty object, and
     * the parse failure is logged.
     */
    fun parseGuidCache(s: String?, headerInfo: HeaderInfo): JSONObject {
        var tokenObject: JSONObject? = null
        if (s != null) {
            tokenObject = try {
                JSONObject(s)
            } catch (t: Throwable) {
                "Error reading guid cache: $t".also { HeaderInfo.log(it) }
                null
            }
        }
        return tokenObject ?: JSONObject()
    }

    fun isPackageOpAllowed(context: Context, uid: Int, packageName: String): Boolean {
        val appOpManager: AppOpManagerCompat = AppOpManagerProvider.get(context)
        // checkPackage throws SecurityException when uid does not own the package, and that maps
        // to false. A missing AppOpsManager throws NullPointerException, which is not caught here.
        return try {
            (appOpManager.context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?)
                ?.checkPackage(uid, packageName)
                ?: throw NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null")
            true
        } catch (e: SecurityException) {
            false
        }
    }

    fun hashOf(element: Any?): Int {
        // Null hashes as 0, so hashOf(null) is 0. Each product is taken in Long and truncated to
        // Int, which matches Int multiplication with wraparound.
        val hash1 = (element?.hashCode() ?: 0) * -862048943L
        val hash2 = Integer.rotateLeft(hash1.toInt(), 15) * 461845907L
        return hash2.toInt()
    }

    /**
     * Reads android.os.SystemProperties.get(String) by reflection, since that class is not in the
     * public SDK. Any exception, or a result that is not a String, gives null.
     */
    fun getSystemProperty(propName: String): String? {
        try {
            val spClz = Class.forName("android.os.SystemProperties")
            val method: Method = spClz.getDeclaredMethod("get", String::class.java)
            val value = method.invoke(null, propName)
            if (value != null && String::class.java.isAssignableFrom(value.javaClass)) {
                return value as String
            }
        } catch (e: Exception) {
            //ignore
        }
        return null
    }

    fun checkElementIndex(index: Int, size: Int) {
        // Element indexes run from 0 until size, so index == size fails here even though
        // checkPositionIndex accepts it. A negative index is reported first. A non-negative index
        // with a negative size fails require with IllegalArgumentException instead.
        if (!(index in 0..<size)) {
            val badElementIndex: String
            if (index >= 0) {
                require(size >= 0) { "negative size: $size" }
                badElementIndex = MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                badElementIndex = MessageFormatter.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(badElementIndex)
        }
    }

    fun checkPositionIndex(index: Int, size: Int) {
        // Positions may equal size. For example, size 3 accepts 0 through 3.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(badPositionIndexMessage(index, size, "index"))
        }
    }

    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        // Accepts 0 <= start <= end <= size, and start == end is an empty range. The message names
        // the first bad bound, checking start, then end, then their order.
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if ((start < 0 || start > size)) {
                    badPositionIndexMessage(start, size, "start index")
                } else if (end < 0 || end > size) {
                    badPositionIndexMessage(end, size, "end index")
                } else {
                    MessageFormatter.format("end index (%s) must not be less than start index (%s)", end, start)
                }
            )
        }
    }

    fun badPositionIndexMessage(index: Int, size: Int, desc: String): String {
        return if (index < 0) {
            MessageFormatter.format("%s (%s) must not be negative", desc, index)
        } else {
            // Reached only when index is past size. A negative size turns into
            // IllegalArgumentException here instead of the bounds message.
            require(size >= 0) {"negative size: $size"}
            MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }
}

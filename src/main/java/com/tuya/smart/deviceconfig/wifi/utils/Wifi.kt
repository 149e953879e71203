/*
 * Wraps the platform WifiManager in a process-wide singleton that polls scans, keeps the latest
 * results per SSID, and drives connection attempts, reporting events to registered WifiCallback
 * objects. init must run before anything else, because it sets the lateinit Application and
 * WifiManager and starts a handler loop that requests a scan and rebuilds results every
 * SCAN_INTERVAL. combineScanResult fills mLastScanResult, which feeds the is5G, is24G, isOpenWifi
 * and hasSuitableWifi lookups, and copies it into mLastSortFilterResult, which is sorted, filtered
 * and sent to callbacks. connectWifi records a target SSID and arms a timeout; the receiver's
 * connected hook reports success only when the current SSID matches that target, and otherwise the
 * timer reports failure and deletes the saved network.
 */
package com.tuya.smart.deviceconfig.wifi.utils

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils

import com.tuya.sdk.tuyamesh.utils.L
import com.tuya.smart.deviceconfig.utils.BindDeviceUtils
import com.tuya.smart.deviceconfig.utils.PermissionUtil

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves as the listener for its own mReceiver, so broadcast events come back through the
 * overridden on* hooks below.
 */
object Wifi : WifiReceiver.DefaultOnReceiveBroadcastListener() {
    // WIFI_SSID
    private const val EMPTY_SSID = ""
    /**
     * currentSSID maps this reported value, compared case-insensitively, to EMPTY_SSID.
     */
    private const val UNKNOWN_SSID = "<unknown ssid>"
    /**
     * Wraps a value in double quotes, as WifiConfiguration expects for text SSIDs and keys, so
     * Home becomes "Home".
     */
    private const val FORMAT = "\"%s\""

    // TIME
    private const val SCAN_INTERVAL = 5000L
    /**
     * How long connectWifi waits for a matching connected event before dispatchWifiConnectFail
     * runs.
     */
    private const val CONNECT_TIMEOUT = 5000L

    private const val TAG = "WIFI MANAGER"

    private lateinit var mApplication: Application

    private lateinit var mWifiManager: WifiManager

    private var mSortType = WifiSortType.NONE
    /**
     * A predicate that returns true removes that entry from the sorted and filtered results.
     */
    private var mFilter: ((WifiScanResult) -> Boolean)? = null

    private val mReceiver = WifiReceiver()

    /**
     * Keeps register and unregister idempotent, because unregistering a receiver that is not
     * registered throws.
     */
    private var mReceiverRegistered = false

    /**
     * Set by stopScanWifi so that a later init call knows it must restart the scan loop and the
     * receiver.
     */
    private var mScanStopped = false

    /**
     * The no-argument Handler binds to the looper of the thread that first touches this object, so
     * that thread must have one.
     */
    private val mScanHandler = Handler()

    private val mConnectHandler = Handler()

    /**
     * Keyed by SSID, so several access points with one name collapse into a single entry.
     */
    private val mLastScanResult = HashMap<String, WifiScanResult>()
    /**
     * Insertion-ordered, so the order WifiSort leaves is the order callbacks receive.
     */
    private val mLastSortFilterResult = LinkedHashMap<String, WifiScanResult>()

    /**
     * Null until the first connectWifi call and reset to EMPTY_SSID after a reported success, so
     * later connected events are not reported again.
     */
    private var mLastConnectWifi: String? = null
    private val mWifiCallbacks = CopyOnWriteArrayList<WifiCallback>()

    /**
     * Reposts itself forever and ends only when stopScanWifi removes it; startScan works
     * asynchronously, so combineScanResult here reads the results of an earlier scan.
     */
    private val mScanRunnable = object : Runnable {
        override fun run() {
            mWifiManager.startScan()
            combineScanResult()
            mScanHandler.postDelayed(this, SCAN_INTERVAL)
        }
    }

    /**
     * Enables Wi-Fi, disables the network currently in use, and reuses any saved, not-disabled
     * configuration with this SSID without touching its key; only when none matches does it add
     * one, open for OPEN and quoted pre-shared key for every other type.
     */
    fun connectWifi(ssid: String, password: String? = "", type: WifiEncryptType = WifiEncryptType.OPEN) {
        mLastConnectWifi = ssid
        if (!mWifiManager.isWifiEnabled) {
            mWifiManager.isWifiEnabled = true
        }

        // 断开当前的连接
        val currConfiguration = getConfiguration()
        if (currConfiguration != null) {
            mWifiManager.disableNetwork(currConfiguration.networkId)
        }

        // 连接已经存在的
        val configurations = mWifiManager.configuredNetworks
        for (config in configurations) {
            if (checkSSID(config, ssid)) {
                mWifiManager.enableNetwork(config.networkId, true /* disableOthers */)
                startConnectFailTimer()
                return
            }
        }

        // 连接新的
        if (type == WifiEncryptType.OPEN) {
            val configuration = WifiConfiguration()
            configuration.SSID = FORMAT.format(ssid)
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            mWifiManager.enableNetwork(mWifiManager.addNetwork(configuration), true)
        } else {
            val configuration = WifiConfiguration()
            configuration.SSID = FORMAT.format(ssid)
            configuration.preSharedKey = FORMAT.format(password)
            mWifiManager.enableNetwork(mWifiManager.addNetwork(configuration), true)
        }
        // Only the new-network path reaches this line; the saved-network path arms the timer
        // itself and returns.
        startConnectFailTimer()
    }

    fun addWifiCallback(wifiCallback: WifiCallback) {
        // Registers the receiver unless it already is. It is unregistered only by stopScanWifi.
        registerReceiver()
        mWifiCallbacks.add(wifiCallback)
    }

    fun removeWifiCallback(wifiCallback: WifiCallback) {
        mWifiCallbacks.remove(wifiCallback)
    }

    val isEnabled: Boolean
        get() = mWifiManager.isWifiEnabled

    fun enableWifi() {
        mWifiManager.isWifiEnabled = true
    }

    /**
     * Returns the unquoted SSID only when the supplicant state is COMPLETED, so "Home" becomes
     * Home; in every other case it returns EMPTY_SSID.
     */
    fun currentSSID(): String {
        var ssid: String = EMPTY_SSID
        val connectionInfo = mWifiManager.connectionInfo
        if (connectionInfo != null
            && !TextUtils.isEmpty(connectionInfo.ssid)
            && connectionInfo.supplicantState == SupplicantState.COMPLETED) {
            ssid = connectionInfo.ssid
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.replace(Regex("^\"|\"$"), "")
                }
            }
            if (UNKNOWN_SSID.equals(ssid, ignoreCase = true)) {
                ssid = EMPTY_SSID
            }
        }
        return ssid
    }

    /**
     * Checks only the supplicant state, so it is true for whatever network is associated, whatever
     * its SSID.
     */
    fun currentSSIDIsConnected(): Boolean {
        val connectionInfo = mWifiManager.connectionInfo
        return connectionInfo.supplicantState == SupplicantState.COMPLETED
    }

    /**
     * Rebuilding here also pushes onUpdateScanResult to every callback, and the returned values
     * view changes on the next rebuild.
     */
    fun scanResult(): Collection<WifiScanResult> {
        combineScanResult()
        return mLastSortFilterResult.values
    }

    fun refreshWifi() {
        mWifiManager.startScan()
    }

    /**
     * Looks only at mLastScanResult, so an SSID missing from the latest scan gives false; a null
     * argument falls back to the current SSID.
     */
    fun is5G(ssid: String? = currentSSID()): Boolean {
        val result = mLastScanResult[ssid ?: currentSSID()]
        return result?.is5G() ?: false
    }

    fun is245G(ssid: String? = currentSSID()): Boolean {
        val result = mLastScanResult[ssid ?: currentSSID()]
        return result?.is245G() ?: false
    }

    fun is24G(ssid: String? = currentSSID()): Boolean {
        val result = mLastScanResult[ssid ?: currentSSID()]
        return result?.is24G() ?: false
    }

    /**
     * Unlike the band checks, this one takes no null; the default is still computed at each call.
     */
    fun isOpenWifi(ssid: String = currentSSID()): Boolean {
        val result = mLastScanResult[ssid]
        return result?.isOpenWifi() ?: false
    }

    /**
     * Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK, so that
     * intent is tried first and a plain one second.
     */
    fun openWifiSetting() {
        var intent = Intent(Settings.ACTION_WIFI_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (intent.resolveActivity(mApplication.packageManager) != null) {
            mApplication.startActivity(intent)
        } else {
            intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            if (intent.resolveActivity(mApplication.packageManager) != null) {
                mApplication.startActivity(intent)
            }
        }
    }

    /**
     * Checks the unfiltered map, so the current sort and filter do not affect the answer.
     */
    fun hasSuitableWifi(): Boolean {
        val values = mLastScanResult.values
        for (value in values) {
            if (BindDeviceUtils.isSuitableAP(mApplication, value.ssid) && value.rssiLevel >= 2) {
                return true
            }
        }
        return false
    }

    fun setSortType(sortType: WifiSortType) {
        mSortType = sortType
    }

    /**
     * Applies from the next combineScanResult; resetSortAndFilter replaces it with
     * WifiFilter.noneFilter on a repeat init call.
     */
    fun setFilter(filter: (WifiScanResult) -> Boolean) {
        mFilter = filter
    }

    fun init(application: Application) {
        // A repeat call resets the sort and filter and keeps the first Application. Scanning is
        // restarted only if stopScanWifi stopped it.
        if (::mApplication.isInitialized) {
            resetSortAndFilter()
            if (mScanStopped) {
                mScanStopped = false
                if (mWifiCallbacks.isNotEmpty()) {
                    registerReceiver()
                }
                startScanWifi()
            }
            return
        }
        this.mApplication = application
        mWifiManager = mApplication.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Registration of the receiver waits until a callback is added, so scan results before
        // then come only from the polling loop.
        mReceiver.setOnReceiveBroadcastListener(this)
        startScanWifi()
    }

    /**
     * Callbacks stay in the list, and a later init call with callbacks present registers the
     * receiver again.
     */
    fun stopScanWifi() {
        mScanHandler.removeCallbacks(mScanRunnable)
        mScanStopped = true
        unRegisterReceiver()
    }

    /**
     * Callbacks get onWifiChanged first, then onWifiConnectSuccess, and the second only when the
     * SSID matches the pending target.
     */
    override fun onWifiConnected() {
        dispatchWifiChanged()
        dispatchWifiConnectSuccess()
    }

    override fun onWifiDisConnected() {
        dispatchWifiChanged()
    }

    override fun onWifiScanResult() {
        combineScanResult()
    }

    private fun resetSortAndFilter() {
        mSortType = WifiSortType.NONE
        mFilter = WifiFilter.noneFilter
    }

    /**
     * Clearing every message first leaves only one timeout pending, for the latest attempt.
     */
    private fun startConnectFailTimer() {
        mConnectHandler.removeCallbacksAndMessages(null)
        mConnectHandler.postDelayed(connectFailTimer, CONNECT_TIMEOUT)
    }

    private val connectFailTimer = object : Runnable {
        override fun run() {
            dispatchWifiConnectFail()
        }
    }

    /**
     * Strips every quote from the saved SSID, so a saved "Home" matches Home, and skips
     * configurations whose status is DISABLED.
     */
    private fun checkSSID(config: WifiConfiguration, ssid: String): Boolean {
        val s = config.SSID
        return ssid == s.replace("\"", "")
            && config.status != WifiConfiguration.Status.DISABLED
    }

    /**
     * Cancelling the timer here keeps a late timeout from reporting failure after a success.
     */
    private fun dispatchWifiConnectSuccess() {
        if (currentSSID() == mLastConnectWifi && mLastConnectWifi != EMPTY_SSID) {
            for (callback in mWifiCallbacks) {
                callback.onWifiConnectSuccess(mLastConnectWifi!!)
            }
            L.d("WifiReceiver", "Wifi connect success $mLastConnectWifi")
            mConnectHandler.removeCallbacksAndMessages(null)
            mLastConnectWifi = EMPTY_SSID
        }
    }

    /**
     * Skips reporting when the target is already connected; otherwise it notifies callbacks and
     * removes the first saved configuration whose unquoted SSID matches, so the next connectWifi
     * builds a new one from the given password.
     */
    private fun dispatchWifiConnectFail() {
        if (currentSSID() == mLastConnectWifi && currentSSIDIsConnected()) {
            return
        }
        for (callback in mWifiCallbacks) {
            callback.onWifiConnectFail(mLastConnectWifi!!)
        }

        val configurations = mWifiManager.configuredNetworks
        var configuration: WifiConfiguration?
        for (config in configurations) {
            if (mLastConnectWifi == config.SSID.replace("\"", "")) {
                configuration = config
                mWifiManager.removeNetwork(configuration.networkId)
                break
            }
        }
        mConnectHandler.removeCallbacksAndMessages(null)
    }

    private fun dispatchUpdateScanResult() {
        for (callback in mWifiCallbacks) {
            callback.onUpdateScanResult(mLastSortFilterResult.values)
        }
    }

    private fun dispatchWifiChanged() {
        for (callback in mWifiCallbacks) {
            callback.onWifiChanged(currentSSID())
        }
    }

    /**
     * Returns null when nothing is connected, which tells connectWifi to skip disabling.
     */
    private fun getConfiguration(): WifiConfiguration? {
        val ssid = currentSSID()
        if (ssid.isEmpty()) return null
        val configurations = mWifiManager.configuredNetworks
        for (config in configurations) {
            if (ssid == config.SSID.replace("\"", "")) {
                return config
            }
        }
        return null
    }

    /**
     * Rebuilds at once, then posts the loop with no delay, so the first startScan runs on the next
     * pass of the handler.
     */
    private fun startScanWifi() {
        combineScanResult()
        mScanHandler.postDelayed(mScanRunnable, 0)
    }

    /**
     * Both maps are cleared before the permission check, so without location permission they stay
     * empty and callbacks get no update.
     */
    private fun combineScanResult() {
        mLastScanResult.clear()
        mLastSortFilterResult.clear()

        // check permission
        if (!PermissionUtil.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, mApplication) &&
            !PermissionUtil.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION, mApplication)) {
            return
        }
        val results = mWifiManager.scanResults
        for (result in results) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue
            }
            // When one SSID appears more than once, capabilities come from its first entry while
            // frequency and level come from its last one: Home at 2412 and -60, then at 5180 and
            // -70, is stored as 5180 and -70.
            if (mLastScanResult[result.SSID] == null) {
                mLastScanResult[result.SSID] = WifiScanResult(result.SSID, result.capabilities)
            }
            mLastScanResult[result.SSID]!!.frequency = result.frequency
            mLastScanResult[result.SSID]!!.level = result.level
        }
        // The copy is sorted before filtering, and the filter removes entries in place, which
        // keeps the sorted order.
        mLastSortFilterResult.putAll(mLastScanResult)
        sortScanResultIfNeed()
        filterScanResultIfNeed()
        dispatchUpdateScanResult()

        L.d(TAG, "SOURCE ${results.size} " +
                "COMBINE ${mLastScanResult.size} " +
                "FILTER ${mLastSortFilterResult.size}")
    }

    private fun sortScanResultIfNeed() {
        WifiSort.sort(mSortType, mLastSortFilterResult)
    }

    private fun filterScanResultIfNeed() {
        mFilter?.let {
            val iterator = mLastSortFilterResult.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (mFilter!!(next.value)) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Covers Wi-Fi on and off, network and supplicant state changes, and finished scans, which
     * reach the on* hooks.
     */
    private fun registerReceiver() {
        if (mReceiverRegistered) return
        val wifiFilter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        }
        mApplication.registerReceiver(mReceiver, wifiFilter)
        mReceiverRegistered = true
    }

    private fun unRegisterReceiver() {
        if (!mReceiverRegistered) return
        mApplication.unregisterReceiver(mReceiver)
        mReceiverRegistered = false
    }

    /**
     * Every method has an empty default body, so implementers override only the events they need.
     */
    interface WifiCallback {
        fun onWifiChanged(ssid: String) {}
        fun onUpdateScanResult(scanResults: Collection<WifiScanResult>) {}
        fun onWifiConnectSuccess(ssid: String) {}
        fun onWifiConnectFail(ssid: String) {}
    }
}

/*
 * Hosts the Wi-Fi choice screen for device pairing and makes it depend on location being
 * available: system location services must be on and fine-location permission granted.
 * checkPermission, called from initView, shows a dialog leading to location settings, requests the
 * permission, or tells each attached fragment implementing PermissionGrantListener that it may
 * proceed. A receiver for location-provider changes, registered in initEvent and removed in
 * onDestroy, reruns that check whenever location is toggled. initData places
 * WorkWifiChooseFragment in fl_container, and any PageCloseEventModel on the Tuya event bus closes
 * the activity.
 */
package com.tuya.smart.deviceconfig.wifi.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager

import androidx.core.app.ActivityCompat

import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.sub.activity.kotlin.base.DefaultBaseActivityImpl
import com.tuya.smart.deviceconfig.utils.CacheUtil
import com.tuya.smart.deviceconfig.utils.PermissionUtil
import com.tuya.smart.deviceconfig.wifi.contract.PermissionGrantListener
import com.tuya.smart.deviceconfig.wifi.ext.res2String
import com.tuya.smart.deviceconfig.wifi.ext.startActivityForResultWithAnim
import com.tuya.smart.deviceconfig.wifi.fragment.BaseWorkWifiChooseFragment
import com.tuya.smart.deviceconfig.wifi.fragment.WorkWifiChooseFragment
import com.tuya.smart.deviceconfig.wifi.fragment.WorkWifiEZChooseFragment
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.syteno.stencil.event.PageCloseEvent
import com.syteno.stencil.event.type.PageCloseEventModel

/**
 * wifi选择页
 *
 * fragment1: WorkWifiEZChooseFragment
 * fragment2: WorkWifiChooseFragment
 */
class WorkWifiChooseActivity<T : BasePresenter> : DefaultBaseActivityImpl<T>(), PageCloseEvent {
    /**
     * Both fragments are created up front; changeFragment picks one by index modulo the array
     * size, so an index of 2 would wrap round to the EZ fragment at 0.
     */
    private val mFragments: Array<BaseWorkWifiChooseFragment<out BasePresenter>> = arrayOf(
        WorkWifiEZChooseFragment(), WorkWifiChooseFragment()
    )
    /**
     * One receiver instance, so the same object is registered in initEvent and unregistered in
     * onDestroy.
     */
    private val mLocationReceiver = MyReceiver()
    private val mLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION
    override fun getLayoutId(): Int {
        return R.layout.config_wifi_activity_wifi
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayLeftFirstIcon(View.OnClickListener { finish() })
        hideTitleBarLine()
        // The same light grey fills the toolbar and the status bar; statusBarColor needs API 21,
        // so older devices keep their default status bar.
        val colorInt = Color.parseColor("#f0f0f0")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = colorInt
        }
        mToolBar.setBackgroundColor(colorInt)
    }

    override fun initView() {
        checkPermission()
        // Resize mode shrinks the window when the keyboard opens, so the keyboard does not cover
        // the fragment's content.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun initData() {
        // Index 1 selects WorkWifiChooseFragment.
        changeFragment(1)
    }


    override fun initEvent() {
        super.initEvent()
        // Registration is needed for onEvent to receive page-close events; it is undone in
        // onDestroy.
        TuyaSdk.getEventBus().register(this)
        registerBroadcastReceiver()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first grant entry is read because checkPermission requests a single permission.
        // A denial leads to showReopenLocationInfoDialog, and an empty result array, which Android
        // returns when the request is cancelled, leads to a fresh check.
        when (requestCode) {
            REQUEST_PERMISSION_LOCATION -> if (grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGrant()
                } else {
                    showReopenLocationInfoDialog()
                }
            } else {
                checkPermission()
            }
        }
    }

    /**
     * The event contents are ignored; any page-close event closes this screen.
     */
    override fun onEvent(eventModel: PageCloseEventModel?) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterBroadcastReceiver()
        TuyaSdk.getEventBus().unregister(this)
    }

    private fun onPermissionGrant() {
        // Only fragments currently attached to supportFragmentManager are told, so a fragment
        // added later gets no call from this pass.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is PermissionGrantListener) {
                fragment.onPermissionGrant()
            }
        }
    }

    /**
     * fragmentIndex = 0：WorkWifiEZChooseFragment
     * fragmentIndex = 1: WorkWifiChooseFragment
     */
    private fun changeFragment(fragmentIndex: Int = 0) {
        // replace swaps out whatever fragment is in fl_container, and commit applies the change
        // asynchronously.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.fl_container,
            mFragments[fragmentIndex % mFragments.size]
        ).commit()
    }

    /**
     * The order matters: location services are checked before the runtime permission, and
     * onPermissionGrant runs only when both are in place.
     */
    private fun checkPermission() {
        if (!PermissionUtil.checkSystemGPSLocation(this)) {
            showOpenLocationInfoDialog()
        } else if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(mLocationPermission),
                REQUEST_PERMISSION_LOCATION
            )
        } else {
            onPermissionGrant()
        }
    }

    /**
     * Confirm opens the system location settings; cancel closes the activity.
     */
    private fun showOpenLocationInfoDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
            R.string.ty_simple_confirm_title.res2String(this),
            R.string.ty_notify_location_setup.res2String(this),
            R.string.setup.res2String(this),
            R.string.ty_cancel.res2String(this),
            object : DefaultConfirmAndCancelListener() {
                override fun onConfirmClick() {
                    openLocationSettingPage()
                }

                override fun onCancelClick() {
                    finish()
                }
            })
    }

    private fun showReopenLocationInfoDialog() {
        // From API 23 on, when shouldShowRequestPermissionRationale is false after a denial, the
        // dialog points the user to the app details page; cancelling it does nothing, because the
        // default listener is empty. When rationale may be shown, or below API 23, the activity
        // simply finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!this.shouldShowRequestPermissionRationale(mLocationPermission)) {
                FamilyDialogUtils.showConfirmAndCancelDialog(this,
                    R.string.ty_simple_confirm_title.res2String(this),
                    R.string.wifi_to_reopen_permission_location.res2String(this),
                    R.string.setup.res2String(this),
                    R.string.ty_cancel.res2String(this),
                    object : DefaultConfirmAndCancelListener() {
                        override fun onConfirmClick() {
                            openAppSettingPage()
                        }
                    })
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    private fun onGpsStatusChanged() {
        checkPermission()
    }

    private fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter()
        // This is the action Android broadcasts when location providers are switched on or off.
        intentFilter.addAction("android.location.PROVIDERS_CHANGED")
        registerReceiver(mLocationReceiver, intentFilter)
    }

    private fun unRegisterBroadcastReceiver() {
        unregisterReceiver(mLocationReceiver)
    }

    /**
     * A location toggle made on that page is picked up by mLocationReceiver, which reruns
     * checkPermission.
     */
    fun openLocationSettingPage() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResultWithAnim(intent, REQUEST_OPEN_GPS)
    }

    fun openAppSettingPage() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI opens the details page for this app's package, as given by
            // CacheUtil.
            val uri = Uri.fromParts("package", CacheUtil.getPackageName(this@WorkWifiChooseActivity), null)
            setData(uri)
        }
        startActivityForResultWithAnim(intent, REQUEST_OPEN_APP_DETAIL)
    }

    // 监听定位开关变化的广播
    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any broadcast matching the provider-change filter reruns the full permission check.
            onGpsStatusChanged()
        }
    }

    /**
     * Empty defaults let each dialog override only the clicks it cares about.
     */
    open class DefaultConfirmAndCancelListener : FamilyDialogUtils.ConfirmAndCancelListener {
        override fun onConfirmClick() {
        }

        override fun onCancelClick() {
        }
    }

    companion object {
        /**
         * Distinct request codes for the two settings pages and the permission request;
         * onRequestPermissionsResult reacts only to REQUEST_PERMISSION_LOCATION.
         */
        const val REQUEST_OPEN_GPS = 0x1001
        const val REQUEST_OPEN_APP_DETAIL = 0x1002
        const val REQUEST_PERMISSION_LOCATION = 0x1003

        /**
         * 启动wifi选择页
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, WorkWifiChooseActivity::class.java)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows a full-screen dialog for an account that has no project, with one button to create a
 * project and one to log out. The create button routes through UrlRouter to "create_project". It
 * is shown only while the identity cache holds the "PROJECT_ADD" code, and doIdentity repeats that
 * check later. The logout button calls the SDK logout behind a loading overlay. On success it
 * tears down other activities and the login state, then hands off to the login service. On failure
 * it shows the error and keeps the dialog open.
 */
package com.tuya.smart.lighting.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.utils.ToastUtil
import com.syteno.stencil.app.Constant
import com.syteno.stencil.utils.LoginHelper

class EmptyProjectFragment(context: Context) : AlertDialog(context, R.style.Dialog_FullScreen) {
    /**
     * Kept as a field so doIdentity can reach the create button after initView; it stays null
     * until onCreate has run.
     */
    var tvOperation: TextView? = null

    override fun setContentView(view: View) {
        super.setContentView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lighting_homepage_empty_view)
        initView()
    }

    private fun initView() {
        val tvTip = findViewById<TextView>(R.id.tv_tip)
        tvOperation = findViewById(R.id.tv_operation)
        val tvOperation2 = findViewById<TextView>(R.id.tv_operation2)
        tvOperation2?.text = context.resources.getString(R.string.logout)
        tvTip?.setText(R.string.lighting_homepage_empty_project)
        tvOperation?.setText(R.string.lighting_homepage_create_project)
        tvOperation?.setOnClickListener(View.OnClickListener { v: View? ->
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    ownerActivity, "create_project"
                )
            )
        })
        tvOperation2?.setOnClickListener(View.OnClickListener {
            ProgressUtils.showLoadingViewFullPage(context)
            TuyaHomeSdk.getUserInstance().logout(object : ILogoutCallback {
                override fun onSuccess() {
                    startFinishResource()
                    // The overlay is hidden only after teardown and the login hand-off have been
                    // started.
                    ProgressUtils.hideLoadingViewFullPage()
                }

                // On failure the user stays logged in on this dialog; only the SDK's error text is
                // shown.
                override fun onError(code: String, error: String) {
                    ToastUtil.showToast(context, error)
                    ProgressUtils.hideLoadingViewFullPage()
                }
            })
        })
        // Reset to visible first, then hidden when the "PROJECT_ADD" code is missing, so each
        // initView pass reflects the current cache.
        tvOperation?.visibility=View.VISIBLE
        if (!IdentityCacheManager.getInstance().isContainsCode("PROJECT_ADD")) {
            tvOperation?.visibility=View.GONE
        }
        // Neither back press nor an outside touch dismisses the dialog, so the user must pick one
        // of the two actions.
        setCancelable(false)
    }

    /**
     * Can only hide the create button, never show it again; calling it before onCreate does
     * nothing because tvOperation is still null.
     */
    fun doIdentity() {
        if (!IdentityCacheManager.getInstance().isContainsCode("PROJECT_ADD")) {
            tvOperation?.visibility=View.GONE
        }
    }

    /**
     * Steps run in this order: other activities are finished, the login state is cleared, then the
     * login service opens the login flow. If no AbsLoginEventService is registered, the login
     * screen is never opened.
     */
    private fun startFinishResource() {
        Constant.finishOtherActivity()
        LoginHelper.onLogout(TuyaSdk.getApplication())
        val loginEventService =
            MicroContext.getServiceManager().findServiceByInterface<AbsLoginEventService>(
                AbsLoginEventService::class.java.name
            )
        loginEventService?.goLogin(context, null)
    }

    companion object {
        val TAG = EmptyProjectFragment::class.java.simpleName
    }
}

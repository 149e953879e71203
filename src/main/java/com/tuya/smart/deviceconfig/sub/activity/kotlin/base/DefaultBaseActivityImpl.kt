/*
 * Base activity that fixes the setup order in onCreate: initBeforeLayout, setContentView with the
 * subclass layout, then the presenter, toolbar, title, data, view and event hooks. Subclasses
 * override only the hooks they need. onDestroy releases the presenter.
 */
package com.tuya.smart.deviceconfig.sub.activity.kotlin.base

import android.os.Bundle
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.syteno.stencil.base.activity.BaseActivity

abstract class DefaultBaseActivityImpl<T : BasePresenter> : BaseActivity(){
    abstract fun getLayoutId(): Int
    /**
     * Stays null until a subclass sets it in initPresenter; the safe call in onDestroy covers
     * screens that never create one.
     */
    protected var mPresenter : T? = null

    override fun getPageName(): String {
        // Uses the runtime subclass name, so the help list screen reports
        // "SubDeviceConfigHelpListActivity".
        return this@DefaultBaseActivityImpl.javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBeforeLayout()
        setContentView(getLayoutId())
        initPresenter()
        initToolbar()
        initTitle()
        initData()
        initView()
        initEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    /**
     * 位于setContentView之前的回调
     */
    protected open fun initBeforeLayout(){}

    protected open fun initPresenter(){
    }

    protected open fun initTitle(){

    }

    protected open fun initData(){

    }

    protected open fun initView(){

    }

    protected open  fun initEvent(){

    }
}

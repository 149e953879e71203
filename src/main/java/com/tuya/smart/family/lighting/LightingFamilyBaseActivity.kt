/*
 * Base activity that inflates the subclass's layout, then runs toolbar, view, data and event setup
 * in that fixed order inside onCreate, so each hook can rely on what earlier hooks built.
 * showRootFragment reduces the fragment manager to the fragment tagged ROOT_FRAGMENT.
 */
package com.tuya.smart.family.lighting

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syteno.stencil.base.activity.BaseActivity

abstract class LightingFamilyBaseActivity : BaseActivity() {

    abstract fun getLayoutId(): Int

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initToolBar()
        initView()
        initData()
        initEvent()
    }

    protected open fun initEvent() {
    }


    protected open fun initView() {

    }

    protected open fun initData() {
    }


    protected open fun initToolBar() {
        super.initToolbar()
    }

    /**
     * 展示根Fragment，删除其他的Fragment
     */
    public fun showRootFragment() {
        val fm = supportFragmentManager
        val appList = fm.fragments
        if (appList.size <= 0) return
        var tempFragment: Fragment? = null
        // Every non-root fragment is removed with commitAllowingStateLoss, so removal still
        // proceeds after state is saved; back stack entries are not popped here.
        appList.forEach {
            if (it.tag == "ROOT_FRAGMENT") {
                tempFragment = it
            } else {
                fm.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
        // The root is shown only if a fragment with the tag was found; otherwise all fragments end
        // up removed.
        if (tempFragment != null) {
            fm.beginTransaction().show(tempFragment!!).commit()
        }
    }


}

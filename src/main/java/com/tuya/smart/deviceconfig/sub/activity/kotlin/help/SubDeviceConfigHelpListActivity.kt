/*
 * Screen listing device types that have help pages, loaded through its presenter and filtered
 * before display. Tapping a row opens that type's help URL in a web view activity. While the
 * screen is alive it listens on the SDK event bus: any JsBridgeEventModel closes it. When the
 * event's action is CONFIRM_ACTION, the search screen is opened first, carrying the gateway id
 * that actionStart put in the intent.
 */
package com.tuya.smart.deviceconfig.sub.activity.kotlin.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.deviceconfig.R
import com.tuya.smart.deviceconfig.base.adapter.SpacesItemDecoration
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean
import com.tuya.smart.deviceconfig.base.eventbus.model.JsBridgeEventModel
import com.tuya.smart.deviceconfig.result.activity.ConfigDeviceWebViewActivity
import com.tuya.smart.deviceconfig.sub.activity.kotlin.base.DefaultBaseActivityImpl
import com.tuya.smart.deviceconfig.sub.activity.kotlin.search.SubDeviceConfigSearchActivity
import com.tuya.smart.sdk.TuyaSdk

class SubDeviceConfigHelpListActivity : DefaultBaseActivityImpl<SubDeviceConfigHelpListPresenter>(), Contract.View {
    companion object {
        /**
         * The id may be null. It is stored under GATEWAY_ID, read back in initData, and passed
         * unchanged to the search screen.
         */
        fun actionStart(ctx: Context, id: String?) {
            val intent = Intent(ctx, SubDeviceConfigHelpListActivity::class.java)
            intent.putExtra(GATEWAY_ID, id)
            ctx.startActivity(intent)
        }

        private const val GATEWAY_ID = "gateway_id"

        const val CONFIRM_ACTION = "pushActivatorEZModeView"
        const val HELP_REQUEST_CODE = 1
    }
    /**
     * The adapter is given this same list instance, so clearing and refilling it here, then
     * calling notifyDataSetChanged, updates the rows shown.
     */
    private val mDataSource = arrayListOf<DeviceTypeBean>()
    private var mGatewayId: String? = null
    private lateinit var mAdapter: SubDeviceConfigHelpListAdapter
    override fun getLayoutId(): Int {
        return R.layout.config_activity_device_config_help
    }

    override fun initPresenter() {
        mPresenter =
            SubDeviceConfigHelpListPresenter(
                this,
                this@SubDeviceConfigHelpListActivity
            )
    }

    override fun initTitle() {
        initToolbar()
        setTitle(R.string.config_sub_device_help_list_title)
    }

    override fun initData() {
        mGatewayId = intent.getStringExtra(GATEWAY_ID)
        mPresenter?.queryList()
    }

    override fun onQueryListSuccess(list: List<DeviceTypeBean>) {
        mDataSource.clear()
        // Keep types with an icon and a name whose capability has bit 0x1000 set and bit 1 clear
        for (item in list) {
            // For example, capability 0x1000 passes, while 0x1001 (low bit set) and 0x0800 (0x1000
            // bit clear) are dropped; so are entries with an empty icon or name.
            if (!TextUtils.isEmpty(item.icon)
                && !TextUtils.isEmpty(item.name)
                && (item.capability and 0x1000) > 1
                && (item.capability and 1) < 1
            ) {
                mDataSource.add(item)
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        mAdapter = SubDeviceConfigHelpListAdapter(mDataSource)
        findViewById<RecyclerView>(R.id.mRecyclerView).run {
            addItemDecoration(SpacesItemDecoration(3))
            layoutManager = LinearLayoutManager(this@SubDeviceConfigHelpListActivity)
            adapter = mAdapter
        }
    }

    override fun initEvent() {
        mAdapter.setOnItemClickListener {
            val intent =
                Intent(this@SubDeviceConfigHelpListActivity, ConfigDeviceWebViewActivity::class.java)
            // The adapter reports the row position captured when the row was bound, which indexes
            // this filtered list.
            val bean = mDataSource[it]
            intent.putExtra("Uri", bean.display.zigsubHelpUrl)
            startActivityForResult(intent, HELP_REQUEST_CODE)
        }
        setDisplayLeftFirstIcon(View.OnClickListener {
            finish()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens after super.onCreate returns, so every base setup hook, including
        // the list query in initData, has already run.
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * Any JsBridgeEventModel ends this screen. Only one whose action equals CONFIRM_ACTION also
     * starts the search flow before finishing.
     */
    fun onEvent(model: JsBridgeEventModel) {
        if (CONFIRM_ACTION == model.action) {
            SubDeviceConfigSearchActivity.actionStart(this@SubDeviceConfigHelpListActivity, mGatewayId)
        }
        finish()
    }
}

/*
 * Drives the screen for creating a lighting project or managing an existing one, and edits its
 * name, address, leader, mobile number, control mode and list of buildings. Each edit goes to
 * ProjectViewModel, and the fragment renders whatever the view model's LiveData emits.
 * `BusinessProjectManager.editMode` splits the behaviour. In create mode, saving finishes the
 * activity with an ADD_ID result, and back asks for confirmation. In edit mode, the form stays
 * hidden until the project network call succeeds, and deletion becomes available. Deletion runs in
 * order: a sub-space check, a password prompt, password verification, a second confirmation, and
 * finally the delete call.
 */
package com.tuya.smart.family.lighting.project.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.family.lighting.BusinessProjectManager
import com.tuya.smart.family.lighting.ControlWaysActivity
import com.tuya.smart.family.lighting.LightingFamilyBaseFragment
import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.adapter.AddAreaAdapter
import com.tuya.smart.family.lighting.common.NetworkStatus
import com.tuya.smart.family.lighting.common.SubBuildingSpaceStatus
import com.tuya.smart.family.lighting.extension.disabled
import com.tuya.smart.family.lighting.extension.gone
import com.tuya.smart.family.lighting.extension.res2String
import com.tuya.smart.family.lighting.extension.showToast
import com.tuya.smart.family.lighting.extension.visible
import com.tuya.smart.family.lighting.project.ProjectViewModel
import com.tuya.smart.family.lighting.view.ContentPasswordInputManager
import com.tuya.smart.family.lighting.view.ItemView
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.CheckIdentity
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.FamilyDialog
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.tuya.smart.uispecs.component.dialog.IContentManager
import com.tuya.smart.uispecs.component.dialog.IFooterManager
import com.tuya.smart.uispecs.component.dialog.ITitleManager
import com.tuya.smart.uispecs.component.dialog.TitleManager
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.android.synthetic.main.family_fragment_project.*

class ProjectFragment : LightingFamilyBaseFragment<ProjectViewModel>(), View.OnClickListener {

    // Each of these views carries a CheckIdentity key/tag pair, and the class is handed to
    // AutoActionProcess.bind together with the root view in onViewCreated.
    @CheckIdentity(key = "PROJECT_INFO_EDIT", tag = "PROJECT_INFO_EDIT_NAME")
    var name: ItemView? = null

    @CheckIdentity(key = "PROJECT_INFO_EDIT", tag = "PROJECT_INFO_EDIT_ADDRESS")
    var address: ItemView? = null

    @CheckIdentity(key = "PROJECT_INFO_EDIT", tag = "PROJECT_INFO_EDIT_LEADER")
    var leader: ItemView? = null

    @CheckIdentity(key = "PROJECT_INFO_EDIT", tag = "PROJECT_INFO_EDIT_MOBILE")
    var mobile: ItemView? = null
    // Assigned in initView. Observers and click handlers read it afterwards, so initView must run
    // before any projectLiveData emission.
    private lateinit var mAdapter: AddAreaAdapter

    // Tagged with the PROJECT_DEL identity key, not the PROJECT_INFO_EDIT key used by the editable
    // fields.
    @CheckIdentity(key = "PROJECT_DEL", tag = "PROJECT_DEL")
    var tv_delete: TextView? = null
    // Holds the text typed into the password dialog. It is cleared each time the dialog opens,
    // updated on every keystroke, and read once when Confirm is pressed.
    var passwordText: String = ""

    // Keys for intent extras and router routes, plus the request codes that onActivityResult
    // matches on.
    companion object {
        const val ADDRESS = "address"
        const val LAT = "lat"
        const val LNG = "lng"
        const val IS_FAMILY_LOCATION = "is_family_location"
        const val ADD_ID = "addId"
        const val HOME_ID = "homeId"
        //传入传出: 删除成功后返回id
        const val DELETE_ID = "deleteId"
        const val ROUTER_CONTROL_MODE = "control_mode"
        const val NEW_CONTROL_MODE = "new_control_mode"
        const val ROUTER_MAP_LOCATION = "map_location_setting"

        /**
         * Returns a new instance on every call, so no state carries over between screens.
         */
        fun getFragment(): LightingFamilyBaseFragment<*> {
            return ProjectFragment()
        }

        /**
         * Request codes 1 and 2 tell the control-mode route's result apart from the map route's
         * result in onActivityResult.
         */
        const val REQUEST_CODE_CONTROL_MODE = 1
        const val REQUEST_CODE_MAP = 2
    }

    override fun getLayoutId(): Int {
        return R.layout.family_fragment_project
    }

    override fun getViewModelClass(): Class<ProjectViewModel> {
        return ProjectViewModel::class.java
    }

    // Sets up the building list, starts with Save disabled, and picks the layout for edit mode or
    // create mode.
    override fun initView() {
        rvBuilding.layoutManager = LinearLayoutManager(context)
        // The add row starts the add-building flow. Tapping an existing area starts the
        // edit-building flow. In both cases the view model is told before the child fragment is
        // pushed.
        mAdapter = AddAreaAdapter(res2String(R.string.family_add_building), false, true).apply {
            setOnAddListener {
                mViewModel.enterAddBuilding()
                addFragment(this@ProjectFragment, AddBuildingFragment.getFragment())
            }

            setOnItemClickListener { areaBean ->
                mViewModel.enterEditBuilding(areaBean)
                addFragment(this@ProjectFragment, EditBuildingFragment.getFragment())
            }
        }
        rvBuilding.adapter = mAdapter

        // Save stays disabled until projectSaveButtonLiveData supplies another status.
        tvSave.disabled()

        // In edit mode the form is hidden and stays hidden until projectNetworkLiveData reports
        // SUCCESS. The Save button is set to GONE, and only edit mode shows Delete.
        BusinessProjectManager.editMode.let {
            if (it) {
                scrollView.gone()
                tvDelete.visible()
                mSaveButtonStatus = SaveButtonStatus.GONE
            } else {
                tvDelete.gone()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        itName.setOnClickListener(this)
        itAddress.setOnClickListener(this)
        itLeader.setOnClickListener(this)
        itMobile.setOnClickListener(this)
        itControl.setOnClickListener(this)

        // Binds the identity-annotated members of this class against the inflated view, once the
        // click listeners above are set.
        AutoActionProcess.bind(ProjectFragment::class.java, view)
    }

    override fun initData() {
        mViewModel.initData()
    }

    // Subscribes to every view model stream. Each NetworkStatus stream shows the full-page loader
    // on LOADING, hides it on SUCCESS or FAIL, and shows a toast with the status message on FAIL.
    override fun initEvent() {
        // A null building list is treated as empty. For example, a user without the AREA_ADD code
        // who gets a null list sees the title hidden and an empty adapter.
        mViewModel.projectLiveData.observe(this, Observer { projectBean ->
            if (projectBean.isNullOrEmpty()) {
                //没有空间，且无新增空间权限
                if (!IdentityCacheManager.getInstance()
                        .isContainsCode("AREA_ADD")
                ) {
                    //无权限无空间，不显示 空间
                    tvName.visibility = View.GONE
                }
            }
            // The adapter is refreshed even when the list is empty or null, so a previous list
            // never stays on screen.
            mAdapter.updateDataSource(projectBean ?: emptyList())
            //编辑模式，没有空间，不显示 空间 title
            if (BusinessProjectManager.editMode && !BusinessProjectManager.app) {
                if (projectBean.isNullOrEmpty()) {
                    tvName.gone()
                }
            }
        })
        mViewModel.projectNameLiveData.observe(this, Observer { content ->
            itName.content = content ?: ""
        })
        mViewModel.projectAddressLiveData.observe(this, Observer { content ->
            itAddress.content = content ?: ""
        })
        mViewModel.projectLeaderNameLiveData.observe(this, Observer { content ->
            itLeader.content = content ?: ""
        })
        mViewModel.projectLeaderMobileLiveData.observe(this, Observer { content ->
            itMobile.content = content ?: ""
        })
        mViewModel.projectControlLiveData.observe(this, Observer { content ->
            itControl.content = content ?: ""
        })
        // A null status falls back to DISABLE.
        mViewModel.projectSaveButtonLiveData.observe(this, Observer { saveButtonStatus ->
            mSaveButtonStatus = saveButtonStatus ?: SaveButtonStatus.DISABLE
        })
        // Outcome of saving a new project. SUCCESS finishes the activity through
        // setAddResultAndBack.
        mViewModel.projectSaveLiveData.observe(this, Observer { networkStatus ->
            networkStatus?.let {
                when (it) {
                    NetworkStatus.LOADING -> ProgressUtils.showLoadingViewFullPage(context)
                    NetworkStatus.SUCCESS -> {
                        ProgressUtils.hideLoadingViewFullPage()
                        setAddResultAndBack()
                    }
                    NetworkStatus.FAIL -> {
                        ProgressUtils.hideLoadingViewFullPage()
                        showToast(it.msg)
                    }
                    else -> {}
                }
            }
        })
        // Outcome of loading the project. SUCCESS dismisses the input-area dialog and reveals the
        // form hidden in edit mode. The status is reset after both SUCCESS and FAIL.
        mViewModel.projectNetworkLiveData.observe(this, Observer { networkStatus ->
            networkStatus?.let {
                when (it) {
                    NetworkStatus.LOADING -> ProgressUtils.showLoadingViewFullPage(context)
                    NetworkStatus.SUCCESS -> {
                        ProgressUtils.hideLoadingViewFullPage()
                        hideInputAreaDialog()
                        scrollView.visible()
                        mViewModel.resetProjectNetwork()
                    }
                    NetworkStatus.FAIL -> {
                        ProgressUtils.hideLoadingViewFullPage()
                        showToast(it.msg)
                        mViewModel.resetProjectNetwork()
                    }
                    else -> {}
                }
            }
        })
        // Outcome of the final delete call. SUCCESS returns the project id to the caller and
        // finishes the activity.
        mViewModel.deleteProjectLiveData.observe(this, Observer { networkStatus ->
            if (networkStatus != null) {
                when (networkStatus) {
                    NetworkStatus.LOADING -> ProgressUtils.showLoadingViewFullPage(context)
                    NetworkStatus.SUCCESS -> {
                        ProgressUtils.hideLoadingViewFullPage()
                        setDeleteResultAndBack()
                    }
                    NetworkStatus.FAIL -> {
                        ProgressUtils.hideLoadingViewFullPage()
                        showToast(networkStatus.msg)
                    }
                    else -> {}
                }
            }
        })
        // Result of checkProjectDeleteBtnStatus. Only a project with no sub-spaces can go on to
        // the password prompt.
        mViewModel.projectSubSpaceLiveData.observe(this, Observer {
            it?.let { subSpaceStatus ->
                when (subSpaceStatus) {
                    SubBuildingSpaceStatus.EMPTY -> {
                        //显示输入密码弹窗
                        showDeletePasswordVerifyTip(R.string.please_input_wifi_password)
                    }
                    // The message string is looked up through a nullable context, so it may be
                    // null when the toast is requested.
                    SubBuildingSpaceStatus.NORMAL -> {
                        //显示空间下，不可删
                        val canNotDelete= context?.resources?.getString(R.string.family_can_not_delete_project_tip)
                        showToast(canNotDelete)
                    }
                }
            }
        })

        // Only drives the loader and the failure toast. No further dialog comes from this stream.
        mViewModel.deleteProjectVerifyLiveData.observe(this, Observer {
            it?.let { networkStatus ->
                when (networkStatus) {
                    NetworkStatus.LOADING -> ProgressUtils.showLoadingViewFullPage(context)
                    NetworkStatus.SUCCESS -> ProgressUtils.hideLoadingViewFullPage()
                    NetworkStatus.FAIL -> {
                        ProgressUtils.hideLoadingViewFullPage()
                        showToast(networkStatus.msg)
                    }
                    else -> {}
                }
            }
        })
        // The emitted string is carried through unchanged as the argument that doDeleteProject
        // later passes to deleteProject. A null value becomes an empty string.
        mViewModel.verifyPwResultLiveData.observe(this, Observer {
            //显示第二次确认弹窗
            showProjectDeleteTip(R.string.family_project_delete_dialog_title, it?:"")
        })
        // Reports the state of verifyDeletePw. A successful result arrives separately on
        // verifyPwResultLiveData.
        mViewModel.verifyPwStatusLiveData.observe(this, Observer {
            it?.let { networkStatus ->
                when (networkStatus) {
                    NetworkStatus.LOADING -> ProgressUtils.showLoadingViewFullPage(context)
                    NetworkStatus.SUCCESS -> {
                        ProgressUtils.hideLoadingViewFullPage()
                    }
                    NetworkStatus.FAIL -> {
                        ProgressUtils.hideLoadingViewFullPage()
                        showToast(networkStatus.msg)
                    }
                    else -> {}
                }
            }
        })

        // Starts the delete flow, whose answer arrives on projectSubSpaceLiveData.
        tvDelete.setOnClickListener {
            mViewModel.checkProjectDeleteBtnStatus()
        }

    }

    override fun initTitle() {
        setTitle(R.string.family_manage)
    }

    // Name and leader reject an empty entry with a toast and leave the view model unchanged.
    // Mobile uses the input-type variant of the dialog with no description.
    override fun onClick(v: View) {
         if (v == itName) {
            showInputDialog(
                title = res2String(R.string.family_name),
                desc = res2String(R.string.family_project_name_hint),
                defaultContent = itName.content
            ) { name ->
                if (name.isNotEmpty()) {
                    mViewModel.onProjectNameChange(name)
                } else {
                    showToast(getString(R.string.ty_light_empty_tips))
                }
            }
        } else if (v == itLeader) {
            showInputDialog(
                title = res2String(R.string.family_project_leader),
                desc = res2String(R.string.family_project_leader_hint),
                defaultContent = itLeader.content
            ) { name ->
                if (name.isNotEmpty()) {
                    mViewModel.onProjectLeaderNameChange(name)
                } else {
                    showToast(getString(R.string.ty_light_empty_tips))
                }
            }
        } else if (v == itMobile) {
            showInputDialogWithInputType(
                title = res2String(R.string.family_project_leader_mobile),
                desc = "",
                defaultContent = itMobile.content
            ) { mobile ->
                if (mobile.isNotEmpty()) {
                    mViewModel.onProjectLeaderMobileChange(mobile)
                } else {
                    showToast(getString(R.string.ty_light_empty_tips))
                }
            }
        } else if (v == itControl) {
            // Opens the control-mode route with request code 1. The chosen mode comes back through
            // onActivityResult.
            val bundle = Bundle().apply {
                // The project id travels under ControlWaysActivity.HOME_ID, the key the control-mode route reads.
                putLong(ControlWaysActivity.HOME_ID, BusinessProjectManager.projectId)
            }
            val urlBuilder =
                UrlBuilder(context, ROUTER_CONTROL_MODE).putExtras(bundle).setRequestCode(
                    REQUEST_CODE_CONTROL_MODE
                )
            UrlRouter.execute(urlBuilder)
        } else if (v == itAddress) {
            jumpToMap()
        }
    }

    fun doDeleteProject(password: String) {
        mViewModel.deleteProject(password)
    }

    override fun doSave() {
        mViewModel.saveProject()
    }

    // Each branch needs a matching request code, its own expected result code and non-null data.
    // Any other result is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The map route is matched on result code 10001, not on RESULT_OK.
        if (requestCode == REQUEST_CODE_MAP && resultCode == 10001 && data != null) {
            // Missing coordinates default to 0.0 and a missing address to an empty string. The
            // view model receives longitude before latitude.
            val lat = data.getDoubleExtra(LAT, 0.0)
            val lng = data.getDoubleExtra(LNG, 0.0)
            val address = data.getStringExtra(ADDRESS) ?: ""
            mViewModel.onProjectAddressChange(address, lng, lat)
        }else if (requestCode == REQUEST_CODE_CONTROL_MODE && resultCode == Activity.RESULT_OK && data != null) {
            // A null or empty mode is dropped, so the current control mode stays as it is.
            val  newMode= data.getStringExtra(NEW_CONTROL_MODE)
            if (!newMode.isNullOrEmpty()){
                mViewModel.onControlModeChange(newMode)
            }
        }
    }

    // The return value tells the caller whether this fragment consumed the back press.
    override fun onBackPress(): Boolean {
        // In edit mode the press is not consumed and no prompt appears.
        if (BusinessProjectManager.editMode) {
            return false
        } else {
            // In create mode, Confirm finishes the whole activity and drops unsaved input. Cancel
            // does nothing.
            FamilyDialogUtils.showConfirmAndCancelDialog(
                context, getString(R.string.family_confirm_cancel), "", object :
                    FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        activity?.finish()
                    }

                    override fun onCancelClick() {
                    }
                }
            )
        }
        // The press is consumed whether or not the dialog could be shown.
        return true
    }

    /**
     * 将deleteId以Extra形式传出并返回
     */
    private fun setDeleteResultAndBack() {
        // Does nothing if the fragment is detached. Otherwise it returns the current project id
        // under DELETE_ID with RESULT_OK.
        activity?.let {
            val intent = Intent()
            intent.putExtra(DELETE_ID,BusinessProjectManager.projectId)
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    /**
     * 将addId以Extra形式传出并返回
     */
    private fun setAddResultAndBack() {
        // Does nothing when detached. The result always carries the Int 0 under ADD_ID, not the
        // new project's id.
        activity?.let {
            val intent = Intent()
            intent.putExtra(ADD_ID,0)
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    // Opens the map-location route with an empty bundle and request code 2. The picked location
    // comes back through onActivityResult.
    private fun jumpToMap() {
        val bundle = Bundle()
        val urlBuilder = UrlRouter.makeBuilder(
            activity,
            ROUTER_MAP_LOCATION,
            bundle,
            REQUEST_CODE_MAP
        )
        UrlRouter.execute(urlBuilder)
    }

    // First step of deletion. Confirm sends the typed text to verifyDeletePw, and the dialog
    // cannot be dismissed by cancelling outside it.
    protected fun showDeletePasswordVerifyTip(@StringRes resId:Int) {
        // Cleared before the dialog is built, so text from an earlier attempt is never submitted.
        passwordText = ""
        val contentTitle = context?.getString(resId) ?: ""
        val iTitleManager: ITitleManager = TitleManager(context, contentTitle, true)
        val leftBtn: String = context?.getString(R.string.cancel) ?: ""
        val rightBtn: String = context?.getString(R.string.Confirm) ?: ""
        val iFooterManager: IFooterManager = FooterConfirmAndCancelManager(
            context,
            leftBtn,
            rightBtn,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any?): Boolean {
                    mViewModel.verifyDeletePw(passwordText)
                    return true
                }

                override fun onCancel(o: Any?): Boolean {
                    return true
                }
            })
        // Without a context no dialog is shown, although passwordText has already been cleared.
        context?.let {
            val contentPasswordInputManager =
                ContentPasswordInputManager(it, "", "", -1).apply {
                    setListener(object : ContentPasswordInputManager.TextChangeListener {
                        override fun onTextChange(text: String) {
                            passwordText = text
                        }
                    })
                }

            // Combines the title, the password input and the Cancel/Confirm footer.
            // CancelBuild(false) forces the user to choose a button.
            val baseDialog = FamilyDialog.Builder.create()
                .TitleBuild(iTitleManager)
                .ContentBuild(contentPasswordInputManager as IContentManager)
                .FooterBuild(iFooterManager)
                .CancelBuild(false)
                .build()
            baseDialog.show(context)
        }
    }

    // Second confirmation. Confirm passes the verified value straight to doDeleteProject, and
    // cancelling aborts the deletion.
    protected fun showProjectDeleteTip(@StringRes title:Int,password: String) {
        val contentTitle = context?.getString(title) ?: ""
        val tips = context?.getString(R.string.family_project_delete_dialog_tip) ?: ""
        val rightBtn: String = context?.getString(R.string.Confirm) ?: ""
        val leftBtn: String = context?.getString(R.string.cancel) ?: ""
        // The Confirm label is passed before the Cancel label, and false is passed as the flag
        // after them.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            contentTitle,
            tips,
            rightBtn, leftBtn, false,
            object :
                BooleanConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    doDeleteProject(password)
                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    return true
                }
            })
    }
}

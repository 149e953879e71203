/*
 * Base fragment for lighting family screens whose layouts share a save button, back arrow and
 * title, and which stack inside the activity's flContent container. In onActivityCreated it binds
 * an activity-scoped ViewModel, runs the subclass hooks, and wires save to doSave and back to
 * back-stack popping. Dialog helpers route user input to callbacks, and showDeleteTip leads to
 * doDelete. The companion pushes fragments over hidden predecessors and handles back presses by
 * asking the top fragment first, then popping or finishing the activity.
 */
package com.tuya.smart.family.lighting

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.tuya.smart.family.lighting.extension.disabled
import com.tuya.smart.family.lighting.extension.enabled
import com.tuya.smart.family.lighting.extension.gone
import com.tuya.smart.family.lighting.extension.res2String
import com.tuya.smart.family.lighting.extension.showToast
import com.tuya.smart.family.lighting.extension.visible
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.ContentInputManager
import com.tuya.smart.uispecs.component.dialog.FamilyDialog
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.tuya.smart.uispecs.component.dialog.TitleManager
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

 abstract class LightingFamilyBaseFragment<T : ViewModel> : Fragment() {
    /**
     * Set in initViewModel during onActivityCreated; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var mViewModel: T
        protected set

    /**
     * The setter drives the tvSave view, so it needs the fragment's view to exist; the initial
     * DISABLE does not pass through it. GONE is sticky: once the field is GONE, setting NORMAL
     * only records the value, leaving the button hidden, and a later DISABLE would then show it
     * disabled.
     */
    protected var mSaveButtonStatus: SaveButtonStatus = SaveButtonStatus.DISABLE
        set(value) {
            when (value) {
                SaveButtonStatus.NORMAL -> {
                    if (field != SaveButtonStatus.GONE) {
                        requireView().findViewById<TextView>(R.id.tvSave).visible()
                        requireView().findViewById<TextView>(R.id.tvSave).enabled()
                    }
                }

                SaveButtonStatus.DISABLE -> {
                    if (field != SaveButtonStatus.GONE) {
                        requireView().findViewById<TextView>(R.id.tvSave).visible()
                        requireView().findViewById<TextView>(R.id.tvSave).disabled()
                    }
                }
                SaveButtonStatus.GONE -> {
                    requireView().findViewById<TextView>(R.id.tvSave).gone()
                }
            }
            field = value
        }

    abstract fun getLayoutId(): Int

    abstract fun getViewModelClass(): Class<T>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * The ViewModel is bound before any hook that may use mViewModel, and initSupEvent runs before
     * initEvent, so a subclass can set its own save or back listeners over the defaults.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewModel()
        initView()
        initData()
        initSupEvent()
        initEvent()
        initTitle()
    }

    /**
     * Scoped to the host activity, so fragments there asking for the same class share one
     * instance; the cast throws if the fragment has no FragmentActivity.
     */
    private fun initViewModel() {
        mViewModel =
            ViewModelProviders.of(activity as FragmentActivity).get(getViewModelClass())
    }

    /**
     * Layouts must contain tvSave and ivBack. Save hides the keyboard before calling doSave; back
     * goes through removeLastFragment.
     */
    private fun initSupEvent() {
        requireView().findViewById<TextView>(R.id.tvSave).setOnClickListener {
            closeKeyBoard()
            doSave()
        }
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            removeLastFragment(this)
        }
    }

    /**
     * Hides the soft keyboard through the save button's window token; does nothing when the
     * fragment has no context.
     */
    private fun closeKeyBoard() {
        context?.let { context ->
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            inputMethodManager.hideSoftInputFromWindow(
                requireView().findViewById<TextView>(R.id.tvSave).windowToken,
                0
            )
        }
    }


    /**
     * The entered text is passed unchanged to confirmAction, with no emptiness check; cancel does
     * nothing.
     */
    fun showInputDialog(
        title: String,
        desc: String,
        defaultContent: String,
        confirmAction: (String) -> Unit
    ) {
        FamilyDialogUtils.showInputDialog(
            context, title, "", desc, defaultContent,
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(s: String): Boolean {
                    confirmAction(s)
                    return false
                }

                override fun onCancel() {

                }

            }
        )
    }

    /**
     * Like showInputDialog, but also passes the save and cancel labels and the argument 2;
     * context!! throws if the fragment is detached.
     */
    protected fun showInputDialogWithInputType(
        title: String,
        desc: String,
        defaultContent: String,
        confirmAction: (String) -> Unit
    ) {
        FamilyDialogUtils.showInputDialog(
            context, title, "", desc, defaultContent,
            context!!.resources.getString(com.tuya.smart.uispecs.R.string.save),
            context!!.resources.getString(com.tuya.smart.uispecs.R.string.cancel),
            2,
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(s: String): Boolean {
                    confirmAction(s)
                    return false
                }

                override fun onCancel() {

                }

            }
        )
    }

    private var mInputAreaDialog: Dialog? = null


    /**
     * Builds a titled dialog with a centered text input on a light grey background and a
     * cancel/save footer; confirm casts the footer's value to String for confirmAction.
     */
    protected fun showInputAreaDialog(title: String, confirmAction: (String) -> Unit) {
        val titleManager = TitleManager(
            context,
            title,
            true
        )
        val contentManager = ContentInputManager(
            context,
            "", "", InputType.TYPE_CLASS_TEXT
        )
        contentManager.getContentView(null).setBackgroundColor(Color.parseColor("#F7F7F7"))
        (contentManager.getContentView(null)
            .findViewById<View>(R.id.et_content) as EditText).gravity =
            Gravity.CENTER
        mInputAreaDialog = FamilyDialog.Builder.create()
            .TitleBuild(titleManager)
            .ContentBuild(contentManager)
            .FooterBuild(
                FooterConfirmAndCancelManager(context,
                    res2String(R.string.cancel),
                    res2String(R.string.save),
                    object : BooleanConfirmAndCancelListener {
                        override fun onConfirm(o: Any?): Boolean {
                            confirmAction(o as String)
                            return true
                        }

                        override fun onCancel(o: Any?): Boolean {
                            return true
                        }
                    })
            )
            .build()
            .show(context)
    }

    /**
     * Only the empty string is rejected with a toast; whitespace such as " " still reaches action.
     */
    protected fun checkInput(input: String, action: (String) -> Unit) {
        if (input.isNotEmpty()) {
            action(input)
        } else {
            showToast(getString(R.string.ty_light_empty_tips))
        }
    }


    /**
     * Hides rather than dismisses the stored dialog; nothing happens if none was shown.
     */
    protected fun hideInputAreaDialog() {
        mInputAreaDialog?.hide()
    }


    /**
     * Shows the resId message as a confirmation; only confirm leads to doDelete.
     */
    protected fun showDeleteTip(resId: Int) {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            getString(resId),
            "",
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    doDelete()
                }

                override fun onCancelClick() {

                }

            }
        )
    }

    protected fun setTitle(resId: Int) {
        requireView().findViewById<TextView>(R.id.tvTitle)
            .text = res2String(resId)
    }

    /**
     * Uses the host activity's fragment manager; nothing happens when the fragment is detached.
     */
    protected fun addFragment(
        oldFragment: LightingFamilyBaseFragment<*>,
        fragment: LightingFamilyBaseFragment<*>
    ) {
        addFragment(oldFragment, fragment, this.activity?.supportFragmentManager)
    }

    /**
     * Delegates to the companion version with the host activity's fragment manager.
     */
    protected fun removeLastFragment(fragment: LightingFamilyBaseFragment<*>) {
        removeLastFragment(this.activity?.supportFragmentManager)
    }

    /**
     * Return true to consume a back press; the default false lets dispatchBackEvent pop or finish.
     */
    protected  open fun onBackPress(): Boolean = false


    protected open fun initView() {

    }

    protected open fun initData() {

    }

    protected open fun initEvent() {

    }

    protected open fun initTitle() {

    }


    protected open fun doSave() {}

    protected open fun doDelete() {}


    enum class SaveButtonStatus {
        NORMAL, DISABLE, GONE
    }

    companion object {
        const val TAG = "LightingFamily"
        /**
         * Replaces flContent under the tag ROOT_FRAGMENT, the tag showRootFragment keeps, and
         * records it on the back stack.
         */
        fun addRootFragment(fragment: LightingFamilyBaseFragment<*>, fm: FragmentManager?) {
            fm?.let {
                fm.beginTransaction().replace(R.id.flContent, fragment, "ROOT_FRAGMENT")
                    .addToBackStack("ROOT_FRAGMENT").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit()
            }
        }

        /**
         * Adds the new fragment on top and hides the old one instead of replacing it, so the old
         * view survives; popping this entry, named after the new fragment's class, reverses both.
         */
        fun addFragment(
            oldFragment: LightingFamilyBaseFragment<*>,
            fragment: LightingFamilyBaseFragment<*>,
            fm: FragmentManager?
        ) {
            fm?.let {
                fm.beginTransaction().add(R.id.flContent, fragment)
                    .hide(oldFragment)
                    .addToBackStack(fragment.javaClass.simpleName)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit()
            }
        }


        /**
         * With exactly one fragment left, such as the root screen, the activity finishes instead
         * of popping; with none it returns.
         */
        fun removeLastFragment(fm: FragmentManager?) {
            fm?.let {
                val appList = fm.fragments
                if (appList.isEmpty()) return
                if (appList.size == 1) {
                    appList.first().activity?.finish()
                    return
                }
                fm.popBackStackImmediate()
            }
        }


        /**
         * Finishes the activity outright when no fragments exist; a null manager makes this do
         * nothing.
         */
        fun onBackPress(activity: Activity, fragmentManager: FragmentManager?) {
            fragmentManager?.let {
                val appList = fragmentManager.fragments
                if (appList.isEmpty()) {
                    activity.finish()
                    return
                } else {
                    dispatchBackEvent(activity, fragmentManager, appList)
                }
            }
        }

        /**
         * Treats the last fragment in the list as the top one, which must be a
         * LightingFamilyBaseFragment or the cast throws. If it does not consume the press, a
         * single fragment finishes the activity; otherwise the back stack is popped immediately.
         */
        private fun dispatchBackEvent(
            activity: Activity,
            fragmentManager: FragmentManager,
            appList: MutableList<Fragment>
        ) {
            val fl =
                appList.get(appList.size - 1) as LightingFamilyBaseFragment<*>
            if (!fl.onBackPress()) {
                if (appList.size == 1)
                    activity.finish()
                else
                    fragmentManager.popBackStackImmediate()
            }
        }
    }
}

/*
 * Builds the body of a dialog for entering a password or name and returns the typed text through
 * getData. Both constructors keep the context weakly and record the hint, preset text and input
 * type. They then inflate the layout and call initView, which needs mContentView to be set
 * already. One internal TextWatcher shows or hides the clear icon, passes every callback to an
 * optional caller watcher and reports the final text to a TextChangeListener. About 100 ms after
 * setup, a posted task asks the input method to show the keyboard, and onDestroy drops the context
 * reference.
 */
package com.tuya.smart.family.lighting.view

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.tuya.smart.family.lighting.R
import com.tuya.smart.uispecs.component.dialog.IContentManager
import com.tuya.smart.uispecs.component.edittext.CleanEditText
import java.lang.ref.WeakReference

class ContentPasswordInputManager : IContentManager {

    /**
     * Held weakly so this manager does not keep the context alive; onDestroy clears it and sets it
     * to null.
     */
    private var activityWeakReference: WeakReference<Context>? = null

    private var mContentView: View? = null
    /**
     * -1 means the layout's own input type is kept; initView applies any other value.
     */
    private var mInputType: Int = -1
    private var mEtContent: CleanEditText? = null

    private var mTextWatcher: TextWatcher? = null
    private var mInputFilter: Array<InputFilter>? = null
    private var listener: TextChangeListener? = null

    internal lateinit var hint: String
    internal lateinit var editName: String



    /**
     * With this constructor mTextWatcher and mInputFilter stay null, so no callbacks are forwarded
     * and no filters are set.
     */
    constructor(context: Context, hint: String, editName: String, inputType: Int) {
        this.activityWeakReference = WeakReference(context)
        this.hint = hint
        this.editName = editName
        this.mInputType = inputType
        val inflater = LayoutInflater.from(activityWeakReference?.get())
        this.mContentView = inflater.inflate(R.layout.family_dialog_custom_password_view, null)
        initView()
    }

    constructor(
        context: Context, hint: String, editName: String, inputType: Int,
        textWatcher: TextWatcher, inputFilters: Array<InputFilter>
    ) {
        this.activityWeakReference = WeakReference(context)
        this.hint = hint
        this.editName = editName
        this.mInputType = inputType
        this.mTextWatcher = textWatcher
        this.mInputFilter = inputFilters
        val inflater = LayoutInflater.from(activityWeakReference?.get())
        mContentView = inflater.inflate(R.layout.family_dialog_custom_password_view, null)
        initView()
    }

    private fun initView() {
        // Both constructors assign mContentView before calling this, so the !! holds only while
        // that order is kept.
        mEtContent = mContentView!!.findViewById(R.id.et_content)
        mEtContent!!.setOnRightListener(object : CleanEditText.RightDrawableListener {
            override fun onRightDrawableClick(view: View) {
                // Clearing the text re-enters onTextChanged with empty text, which hides the clear
                // icon again.
                mEtContent!!.setText("")
            }
        })

        mEtContent!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                mTextWatcher?.beforeTextChanged(s,start,count,after)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear icon is visible only while the field holds at least one character.
                if (s.isNotEmpty()) {
                    mEtContent!!.showRight(true)
                } else {
                    mEtContent!!.showRight(false)
                }
                mTextWatcher?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable) {
                mTextWatcher?.afterTextChanged(s)
                // The listener is called after the caller's watcher has handled the same edit.
                listener?.onTextChange(s.toString())
            }
        }
        )

        // Only the second constructor supplies filters; otherwise the layout's filters stay in
        // place.
        if (mInputFilter != null) {
            mEtContent!!.setFilters(mInputFilter)
        }

        // An empty editName shows the hint; otherwise the field is prefilled, focused and the
        // cursor moved to the end, so "Kitchen" puts it at index 7.
        if (TextUtils.isEmpty(editName)) {
            mEtContent!!.hint = hint
        } else {
            mEtContent!!.setText(editName)
            mEtContent!!.requestFocus()
            mEtContent!!.setSelection(mEtContent!!.text!!.toString().length)
        }

        // The input type is set after the text, and -1 skips it.
        if (mInputType != -1) {
            mEtContent!!.inputType = mInputType
        }

        val context = activityWeakReference?.get()
        val looper = context?.mainLooper
        val handler = Handler(looper)
        val context2 = activityWeakReference?.get()
        val applicationContext = context2?.applicationContext
        // The keyboard request is posted 100 ms later instead of being made during construction.
        handler.postDelayed(object : Runnable {
            override fun run() {
                focus(applicationContext)
            }
        }, 100)
    }

    fun setListener(listener: TextChangeListener) {
        this.listener = listener
    }

    interface TextChangeListener {
        fun onTextChange(text:String)
    }

    /**
     * Does nothing while mEtContent is unset; otherwise asks the InputMethodManager to show the
     * keyboard for the field.
     */
    fun focus(context: Context?){
        if (mEtContent != null){
            val  manager:InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager?.showSoftInput(mEtContent as View, 0)

        }
    }

    /**
     * Only the context reference is released; the view, watchers and listener stay referenced.
     */
    override fun onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference!!.clear()
            activityWeakReference = null
        }
    }

    /**
     * The dialog argument is unused, and every call returns the same inflated view.
     */
    override fun getContentView(dialog: Dialog): View? {
        return mContentView
    }

    /**
     * Returns the field's current text, never the hint.
     */
    override fun getData(): Any? {
        return mEtContent!!.text!!.toString()
    }
}

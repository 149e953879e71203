/*
 * A labelled display row with a title, a content TextView, a red required marker and an optional
 * divider. Title and content are string properties backed directly by the child views. Required
 * and showDivider keep their own fields and toggle marker and divider visibility. Each change to
 * the content text is passed to an optional callback.
 */
package com.tuya.smart.family.lighting.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.extension.res2String
import com.tuya.smart.family.lighting.extension.visibleOrGone

/**
 * item view
 *
 */
class ItemView : LinearLayout {

    private var mOnTextChangeListener: ((String) -> Unit)? = null

    var title: String
        set(value) {
            findViewById<TextView>(R.id.tvTitle).text = value
        }
        get() {
            return findViewById<TextView>(R.id.tvTitle).text.toString()
        }

    /**
     * Setting content runs the text watcher below, so the callback fires for each assignment.
     */
    var content: String
        set(value) {
            findViewById<TextView>(R.id.tvContent).text = value
        }
        get() {
            return findViewById<TextView>(R.id.tvContent).text.toString()
        }

    /**
     * Only toggles tvRed; the title's margin is left as the layout defines it.
     */
    var required: Boolean = false
        set(value) {
            field = value
            findViewById<TextView>(R.id.tvRed).visibleOrGone(value)
        }
        get() {
            return field
        }

    /**
     * Read from the needDivider attribute; the default false hides viewDivider.
     */
    var showDivider: Boolean = false
        set(value) {
            field = value
            findViewById<View>(R.id.viewDivider).visibleOrGone(value)
        }
        get() {
            return field
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Has to run before the property setters below, since they look up these child views.
        inflate(context, R.layout.family_widget_item_view, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView)
        title = typedArray.getString(R.styleable.ItemView_title) ?: ""
        required = typedArray.getBoolean(R.styleable.ItemView_required, false)
        showDivider = typedArray.getBoolean(R.styleable.ItemView_needDivider, false)
        typedArray.recycle()

        findViewById<TextView>(R.id.tvContent).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string.
                mOnTextChangeListener?.invoke(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun setTitle(resId: Int) {
        title = resId.res2String()
    }

    /**
     * Replaces any earlier callback; only one is kept.
     */
    fun setOnTextChangeListener(listener: (String) -> Unit) {
        this.mOnTextChangeListener = listener
    }

}

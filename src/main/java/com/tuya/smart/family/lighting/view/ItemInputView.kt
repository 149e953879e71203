/*
 * A labelled input row that inflates its layout into itself and reads the title and required flag
 * from XML attributes. Title and entered text are string properties that read and write the child
 * views directly. The required flag shows a red marker and shifts the title's margin. After each
 * edit of the field, the new text goes to an optional callback.
 */
package com.tuya.smart.family.lighting.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.extension.dp2px
import com.tuya.smart.family.lighting.extension.res2String
import com.tuya.smart.family.lighting.extension.visibleOrGone

/**
 * item view with input
 *
 */
class ItemInputView : LinearLayout {

    /**
     * Null until setOnTextChangeListener is called, so edits made before then are not reported.
     */
    private var mOnTextChangeListener: ((String) -> Unit)? = null

    /**
     * Has no backing field; reads and writes go straight to the tvTitle TextView.
     */
    var title: String
        set(value) {
            findViewById<TextView>(R.id.tvTitle).text = value
        }
        get() {
            return findViewById<TextView>(R.id.tvTitle).text.toString()
        }

    /**
     * True shows tvRed and sets a 5 dp left margin on the title, and false hides it with 20 dp.
     * The margin is changed only when the title's params are this LinearLayout's LayoutParams.
     */
    var required: Boolean = false
        set(value) {
            field = value
            findViewById<TextView>(R.id.tvRed).visibleOrGone(value)
            val layoutParams = findViewById<TextView>(R.id.tvTitle).layoutParams
            if (layoutParams is LayoutParams) {
                if (value) layoutParams.leftMargin = 5.dp2px() else layoutParams.leftMargin = 20.dp2px()
            }
        }
        get() {
            return field
        }

    /**
     * Setting content runs the text watcher, so the callback also sees changes made in code.
     */
    var content: String
        set(value) {
            findViewById<EditText>(R.id.etContent).setText(value)
        }
        get() {
            return findViewById<EditText>(R.id.etContent).text.toString()
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Has to run before the property setters below, because they look up these child views.
        inflate(context, R.layout.family_widget_item_input_view, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemInputView)
        // A missing title attribute gives an empty title rather than null.
        title = typedArray.getString(R.styleable.ItemInputView_title) ?: ""
        required = typedArray.getBoolean(R.styleable.ItemInputView_required, false)
        typedArray.recycle()

        findViewById<EditText>(R.id.etContent).addTextChangedListener(object : TextWatcher {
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

    /**
     * Resolves the string resource with res2String and assigns it through the title setter.
     */
    fun setTitle(resId: Int) {
        title = resId.res2String()
    }

    fun setOnTextChangeListener(listener: (String) -> Unit) {
        this.mOnTextChangeListener = listener
    }
}

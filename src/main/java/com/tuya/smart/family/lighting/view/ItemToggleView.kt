/*
 * A row with a text label and a SwitchButton, each exposed as a property that reads and writes the
 * child view directly. XML attributes give the initial label and checked state. Changes reported
 * by the switch are forwarded to an optional ItemToggleListener, and setToggleSwitchChecked sets
 * the state through setCheckedImmediatelyNoEvent instead.
 */
package com.tuya.smart.family.lighting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.tuya.smart.family.lighting.R
import com.tuya.smart.uispecs.component.SwitchButton

/**
 * item view with toggle
 *
 */
class ItemToggleView : RelativeLayout {

    /**
     * The getter trims, so a label set as " Lamp " reads back as "Lamp".
     */
    var content: String
        get() = findViewById<TextView>(R.id.tvContent).text.toString().trim()
        set(value) {
            findViewById<TextView>(R.id.tvContent).text = value
        }

    var checked: Boolean
        get() = findViewById<SwitchButton>(R.id.sbChecked).isChecked
        set(value) {
            findViewById<SwitchButton>(R.id.sbChecked).isChecked = value
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.family_item_checked_view, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemToggleView)
        content = typedArray.getString(R.styleable.ItemToggleView_contentText) ?: ""
        checked = typedArray.getBoolean(R.styleable.ItemToggleView_checked, false)
        typedArray.recycle()

        // Registered after the initial checked value is applied, and listener is still null here,
        // so the XML state is never reported.
        findViewById<SwitchButton>(R.id.sbChecked).setOnCheckedChangeListener { _, isChecked ->
            listener?.onCheckedChanged(isChecked)
        }
    }

    fun setToggleSwitchChecked(checked: Boolean) {
        findViewById<SwitchButton>(R.id.sbChecked).setCheckedImmediatelyNoEvent(checked)
    }

    /**
     * Public, and holds the same reference that setToggleListener assigns.
     */
    var listener: ItemToggleListener? = null

    fun setToggleListener(listener: ItemToggleListener) {
        this.listener = listener
    }

    interface ItemToggleListener {
        fun onCheckedChanged(isChecked:Boolean)
    }

}

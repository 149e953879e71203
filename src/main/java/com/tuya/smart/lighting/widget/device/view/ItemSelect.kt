/*
 * Builds a selectable row from the lighting_item_select layout, which it inflates into itself.
 * Most properties read and write the child views directly rather than keeping their own copy, so
 * the view hierarchy is the state. showDivider and textColor also store their last value in a
 * backing field. The init block inflates first and only then applies the title, content and
 * needDivider styled attributes through those setters. Top-level helpers switch a view between
 * VISIBLE and GONE.
 */
package com.tuya.smart.lighting.widget.device.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tuya.smart.widget.R

class ItemSelect(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    var title: String
        get() = findViewById<TextView>(R.id.tvTitle).text.toString()
        set(value) {
            findViewById<TextView>(R.id.tvTitle).text = value
        }

    var content: String
        get() = findViewById<TextView>(R.id.tvContent).text.toString()
        set(value) {
            findViewById<TextView>(R.id.tvContent).text = value
        }

    /**
     * The getter returns the stored value, not the divider's actual visibility.
     */
    var showDivider: Boolean = false
        get() = field
        set(value) {
            val divideView = findViewById<View>(R.id.viewDivider)
            visibleOrGone(divideView, value)
            field = value
        }

    /**
     * True hides both the split line and the remove icon, and false shows both. The getter checks
     * only the split line, treating it as GONE whenever building is set.
     */
    var isBuilding: Boolean
        get() = findViewById<View>(R.id.splitLineView).visibility == View.GONE
        set(value) {
            if (value) {
                gone(findViewById<View>(R.id.splitLineView))
                gone(findViewById<ImageView>(R.id.removeView))
            } else {
                visible(findViewById<View>(R.id.splitLineView))
                visible(findViewById<ImageView>(R.id.removeView))
            }
        }

    /**
     * Swaps between the tvChoose label and the ll_choose_area block, so exactly one of the two is
     * visible after the setter runs.
     */
    var isChoose: Boolean
        get() = findViewById<TextView>(R.id.tvChoose).visibility == View.VISIBLE
        set(value) {
            if (value) {
                visible(findViewById<TextView>(R.id.tvChoose))
                gone(findViewById<ConstraintLayout>(R.id.ll_choose_area))
            } else {
                gone(findViewById<TextView>(R.id.tvChoose))
                visible(findViewById<ConstraintLayout>(R.id.ll_choose_area))
            }
        }

    /**
     * The initial value is only stored and does not reach the title until the setter runs. The
     * setter passes its value straight to setTextColor, which takes a color value.
     */
    var textColor: Int = R.color.area_choose_text_content_color
        get() {
            return field
        }
        set(value) {
            findViewById<TextView>(R.id.tvTitle).setTextColor(value)
            field = value
        }

    /**
     * Exposes the remove icon so callers can attach their own click handling.
     */
    val deleteView: View
        get() = findViewById<ImageView>(R.id.removeView)

    init {
        // Inflation must come first, because every setter below looks up child views that exist
        // only after this call.
        View.inflate(context, R.layout.lighting_item_select, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ItemSelect)
        title = ta.getString(R.styleable.ItemSelect_title) ?: ""
        content = ta.getString(R.styleable.ItemSelect_content) ?: ""
        showDivider = ta.getBoolean(R.styleable.ItemSelect_needDivider, false)
        // The typed array is recycled once the attributes are read; a missing title or content
        // falls back to an empty string.
        ta.recycle()
    }
}

/**
 * Makes the view visible.
 */
fun visible(view: View) {
    view.visibility = View.VISIBLE
}

/**
 * GONE also releases the view's layout space, unlike INVISIBLE.
 */
fun gone(view: View) {
    view.visibility = View.GONE
}

/** Shows the view when [show] is true, otherwise hides it without keeping its space. */
fun visibleOrGone(view: View, show: Boolean) {
    view.visibility = if (show) View.VISIBLE else View.GONE
}

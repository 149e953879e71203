/*
 * A centered text view that ends overflowing text with an ellipsis, or scrolls it as an endless
 * marquee when limited to one line.
 */
package com.calverex.smart.activator.search.result.ui.view.marquee

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class ScrollTextView(context: Context, maxLines: Int) : AppCompatTextView(context) {
    init {
        configure(maxLines)
    }

    private fun configure(maxLines: Int) {
        gravity = Gravity.CENTER_HORIZONTAL
        this.maxLines = maxLines
        ellipsize = TextUtils.TruncateAt.END
        // Marquee scrolling only works on a single line, so other line counts keep the END
        // ellipsis.
        if (maxLines == 1) {
            ellipsize = TextUtils.TruncateAt.MARQUEE
            // -1 repeats the marquee indefinitely.
            marqueeRepeatLimit = -1
        }
    }

    /**
     * 始终视为已获得焦点，使单行跑马灯持续滚动
     */
    override fun isFocused(): Boolean {
        return true
    }
}

/*
 * Kotlin shorthands for View visibility and enabled state, for inflating a layout into a parent,
 * and for reading a TextView's text as a String.
 */
package com.tuya.smart.family.lighting.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

inline fun View.visible() {
    this.visibility = View.VISIBLE
}

inline fun View.invisible() {
    this.visibility = View.INVISIBLE
}

inline fun View.gone() {
    this.visibility = View.GONE
}

/**
 * true gives VISIBLE and false gives GONE; INVISIBLE is never chosen here.
 */
fun View.visibleOrGone(isVisible: Boolean) {
    if (isVisible) {
        visible()
    } else {
        gone()
    }
}

inline fun View.disabled() {
    this.isEnabled = false
}

inline fun View.enabled() {
    this.isEnabled = true
}

/**
 * View 通过内联 查找读取xml
 * @param resId  xml 布局文件
 * @return 返回View对象
 */
inline fun ViewGroup.inflate(resId: Int, attachToRoot: Boolean = false): View
        = LayoutInflater.from(context).inflate(resId, this, attachToRoot)

/**
 * TextView 扩展  获取String方式进行优化
 */
inline fun TextView.text(): String = this.text.toString()

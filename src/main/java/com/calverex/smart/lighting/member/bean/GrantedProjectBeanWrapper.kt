/*
 * Wraps a GrantedProjectBean with a mutable selected flag and an enable flag that defaults to
 * true.
 */
package com.calverex.smart.lighting.member.bean

data class GrantedProjectBeanWrapper(
    var selected: Boolean,
    val data: GrantedProjectBean,
    var enable: Boolean = true
)

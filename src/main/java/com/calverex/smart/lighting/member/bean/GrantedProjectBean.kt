package com.calverex.smart.lighting.member.bean

/**
 * A project granted to a member (wrapped by GrantedProjectBeanWrapper); no caller reads a field of
 * it yet.
 */
class GrantedProjectBean

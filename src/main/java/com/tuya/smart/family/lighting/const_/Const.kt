/*
 * Shared constants: a back-stack root tag, two boolean flags, an empty string.
 */
package com.tuya.smart.family.lighting.const_

const val BACK_STACK_ROOT_TAG = "root_fragment"

    const val WITH_SAAS = false

    const val IS_ADD_PROJECT = true

const val EMPTY_STRING = ""

/*
 * Declares a View contract whose one method takes a visibility Int.
 */
package com.tuya.smart.activator.ui.body.ui.contract

interface WifiAccessoryContract {

    interface View {
        fun setViewVisibility(visibility: Int)
    }

}
